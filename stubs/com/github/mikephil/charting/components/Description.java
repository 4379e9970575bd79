package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.x Description; the stand-in chart draws no description text. */
public class Description extends ComponentBase {
}
