package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.x XAxis; its labels are drawn below the plot. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Ignored here; MPAndroidChart moves the labels to the given side.
     */
    public void setPosition(XAxisPosition position) {
    }
}
