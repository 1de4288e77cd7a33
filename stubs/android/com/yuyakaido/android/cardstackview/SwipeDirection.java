// Stand-in for CardStackView (SwipeDirection): the side a card is swiped off to by code.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left,
    Right,
    Top,
    Bottom
}
