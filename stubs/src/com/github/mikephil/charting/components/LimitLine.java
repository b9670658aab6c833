// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private final float limit;

    public LimitLine(float limit) { this.limit = limit; }

    public float getLimit() { return limit; }
}
