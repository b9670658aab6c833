// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();
    float getCubicIntensity();
    float getLineWidth();
    boolean isDrawCirclesEnabled();
    boolean isDrawCircleHoleEnabled();
    float getCircleRadius();
    int getCircleColor(int index);
    boolean isDrawFilledEnabled();
    IFillFormatter getFillFormatter();
    Drawable getFillDrawable();
    int getFillColor();
    int getHighLightColor();
}
