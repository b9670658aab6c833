// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(IPieDataSet dataSet) { super(Collections.singletonList(dataSet)); }

    public IPieDataSet getDataSet() { return mDataSets.get(0); }
}
