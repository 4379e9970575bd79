package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.x YAxis: the left or right value axis. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** The stand-in draws no separate zero line. */
    public void setDrawZeroLine(boolean enabled) {
    }
}
