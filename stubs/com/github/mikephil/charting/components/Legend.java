package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x Legend. The chart draws it as one row at the bottom right, outside
 * the plot, with a short line in each data set's colour before its label: the look its caller sets, so
 * the setters below only name it.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        /**
         * MPAndroidChart's versions of these enums have more values; each has only one here.
         */
        LINE
    }

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }
}
