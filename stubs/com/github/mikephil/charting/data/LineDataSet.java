package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x LineDataSet: the entries of one line with its label, the y axis it
 * is drawn against, its colours, line width and dot radius (dp).
 */
public class LineDataSet {
    private List<Entry> values;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    /**
     * MPAndroidChart starts the line and dot colours at a light blue, not blue.
     */
    private int color = Color.BLUE;
    private int circleColor = Color.BLUE;
    private float lineWidth = Utils.convertDpToPixel(1f);
    private float circleRadius = Utils.convertDpToPixel(4f);
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * MPAndroidChart caps the width at 10 dp; any width is taken here.
     */
    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(width);
    }

    public void setCircleRadius(float radius) {
        // MPAndroidChart ignores a radius under 1 dp; any radius is taken here.
        circleRadius = Utils.convertDpToPixel(radius);
    }

    /** The area under the line is not filled here (no caller turns filling on). */
    public void setFillAlpha(int alpha) {
    }

    /** The area under the line is not filled here (no caller turns filling on). */
    public void setFillColor(int color) {
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    /** Dots are drawn solid here. */
    public void setDrawCircleHole(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public int getColor() {
        return color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
