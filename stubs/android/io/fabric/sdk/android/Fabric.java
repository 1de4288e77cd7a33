// Stand-in for Fabric: with(...) only logs the kits to android.util.Log and keeps nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "with " + kit.getClass().getSimpleName() + " (stand-in, nothing sent)");
        }
        return INSTANCE;
    }
}
