package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** Stand-in for MPAndroidChart 3.0.x ComponentBase: whether a chart part is drawn, its text size and y offset (dp). */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = Utils.convertDpToPixel(10f);
    private float yOffset = Utils.convertDpToPixel(5f);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        // MPAndroidChart first clamps the size to 6–24 dp; any size passes here.
        textSize = Utils.convertDpToPixel(size);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setYOffset(float offset) {
        yOffset = Utils.convertDpToPixel(offset);
    }

    public float getYOffset() {
        return yOffset;
    }
}
