package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Stand-in for MPAndroidChart 3.0.x Utils: dp to pixels on this device's screen. */
public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        // Needs no init call, where MPAndroidChart returns dp unconverted until it is initialised.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
