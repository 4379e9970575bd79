package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.Arrays;
import java.util.List;

/** Stand-in for MPAndroidChart 3.0.x LineData: the data sets of a line chart and their value text look. */
public class LineData {
    private final List<LineDataSet> dataSets;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = Utils.convertDpToPixel(9f);

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        // An index out of range throws here, where MPAndroidChart gives null.
        return dataSets.get(index);
    }

    /** The chart reads the sets' entries afresh whenever it draws. */
    public void notifyDataChanged() {
    }

    public void setValueTextColor(int color) {
        // MPAndroidChart passes this on to every data set.
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
