/*
 * An immutable holder that pairs line chart data with a minimum and a maximum value supplied by
 * the caller.
 */
package app.composition;

import com.github.mikephil.charting.data.LineData;

public final class ChartBundle {
    public final LineData data;
    public final float minValue;
    public final float maxValue;

    public ChartBundle(LineData data, float minValue, float maxValue) {
        this.data = data;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
