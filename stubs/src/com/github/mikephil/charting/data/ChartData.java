// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    private Float valueTextSize;
    private Integer valueTextColor;

    public ChartData(List<T> dataSets) { mDataSets = dataSets; }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    /**
     * The size is kept as an override read through getValueTextSize(set), while the library writes
     * it into each data set.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public float getValueTextSize(T set) { return valueTextSize != null ? valueTextSize : set.getValueTextSize(); }
    public int getValueTextColor(T set) { return valueTextColor != null ? valueTextColor : set.getValueTextColor(); }

    private List<T> filled() {
        List<T> list = new ArrayList<>();
        for (T set : mDataSets) if (set.getEntryCount() > 0 && set.isVisible()) list.add(set);
        return list;
    }

    /**
     * These bounds are recomputed on every call and give 0 when no visible set has entries. The
     * library caches them until it is told the data changed, and an empty chart there keeps the
     * extreme float values.
     */
    public float getYMin() { float m = Float.MAX_VALUE; for (T s : filled()) m = Math.min(m, s.getYMin()); return m == Float.MAX_VALUE ? 0f : m; }
    public float getYMax() { float m = -Float.MAX_VALUE; for (T s : filled()) m = Math.max(m, s.getYMax()); return m == -Float.MAX_VALUE ? 0f : m; }
    public float getXMin() { float m = Float.MAX_VALUE; for (T s : filled()) m = Math.min(m, s.getXMin()); return m == Float.MAX_VALUE ? 0f : m; }
    public float getXMax() { float m = -Float.MAX_VALUE; for (T s : filled()) m = Math.max(m, s.getXMax()); return m == -Float.MAX_VALUE ? 0f : m; }
}
