package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 3.0.x Entry: one point (x, y) with the caller's data. */
public class Entry {
    /**
     * These never change here, while MPAndroidChart entries have setX and setY.
     */
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
