// Stand-in for GravitySnapHelper: the snapping is left to recyclerview's LinearSnapHelper, which
// snaps to the centre; the gravity the app asks for (START) is not used.
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearSnapHelper;

public class GravitySnapHelper extends LinearSnapHelper {

    public GravitySnapHelper(int gravity) {
    }
}
