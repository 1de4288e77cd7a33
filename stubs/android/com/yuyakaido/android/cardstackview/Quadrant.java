// Stand-in for CardStackView (Quadrant): the quarter a card left the stack towards.
package com.yuyakaido.android.cardstackview;

public enum Quadrant {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight
}
