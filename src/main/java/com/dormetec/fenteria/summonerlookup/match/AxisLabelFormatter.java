/*
 * Axis formatter for MPAndroidChart that maps each axis value to a label by its position in the
 * captured list.
 */
package com.dormetec.fenteria.summonerlookup.match;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class AxisLabelFormatter implements IAxisValueFormatter {
    public final int kind;
    public final List labels;

    public AxisLabelFormatter(int i5, List list) {
        this.kind = i5;
        this.labels = list;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        List labels = this.labels;
        switch (this.kind) {
            case 0: {
                ChartsFragment.Companion companion = ChartsFragment.Companion;
                // The float is truncated to an index, so 2.7 reads labels[2]. A value past the
                // last label, or a value at or below -1, throws IndexOutOfBoundsException. Kinds 0
                // and 1 also require the list to be an ArrayList.
                return (String) ((ArrayList) labels).get((int) value);
            }
            case 1: {
                ChartsFragment.Companion companion = ChartsFragment.Companion;
                return (String) ((ArrayList) labels).get((int) value);
            }
            default: {
                ChartsFragment.Companion companion = ChartsFragment.Companion;
                return (String) labels.get((int) value);
            }
        }
    }
}
