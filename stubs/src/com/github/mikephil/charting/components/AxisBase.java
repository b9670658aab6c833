// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;
    protected float mSpaceMin;
    protected float mSpaceMax;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();

    /**
     * Gives null until a formatter is set, whereas the library never returns null and builds a
     * default formatter on demand.
     */
    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }
    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public float getGranularity() { return mGranularity; }
    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }
    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }
    public int getLabelCount() { return mLabelCount; }
    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); mForceLabels = false; }
    public void setLabelCount(int count, boolean force) { setLabelCount(count); mForceLabels = force; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public void resetAxisMaximum() { mCustomAxisMax = false; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }
    public float getSpaceMin() { return mSpaceMin; }
    public void setSpaceMin(float space) { mSpaceMin = space; }
    public float getSpaceMax() { return mSpaceMax; }
    public void setSpaceMax(float space) { mSpaceMax = space; }
    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }

    /** Sets the range from the data, unless a bound was set by hand. */
    public void calculate(float dataMin, float dataMax) {
        // YAxis adds no override, so y ranges get none of the library's default top and bottom
        // percentage padding.
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        if (min == max) { min -= 1f; max += 1f; }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /**
     * Formats the number passed in, while the library takes an index into its computed axis
     * entries. With no formatter, 3.14159 becomes "3.14".
     */
    public String getFormattedLabel(float value) {
        return mAxisValueFormatter != null ? mAxisValueFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value * 100f) / 100f);
    }
}
