// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    protected boolean horizontal() { return false; }

    @Override
    protected void prepare() {
        mXAxis.setSpaceMin(0.5f);
        mXAxis.setSpaceMax(0.5f);
        if (!mAxisLeft.isAxisMinCustom() && mData.getYMin() > 0) mAxisLeft.setAxisMinimum(0f);
        super.prepare();
    }

    /**
     * Draws each bar as a plain rectangle from zero to its value, getBarWidth wide and centred on
     * its x, with no shadow, highlight or animation phase, unlike MPAndroidChart's bar renderer.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        float half = mData.getBarWidth() / 2f;
        float density = getResources().getDisplayMetrics().scaledDensity;
        android.graphics.RectF content = mViewPortHandler.getContentRect();
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barPaint.setColor(set.getColor(i));
                MPPointD a = mLeftAxisTransformer.getPixelForValues(e.getX() - half, 0f);
                MPPointD b = mLeftAxisTransformer.getPixelForValues(e.getX() + half, e.getY());
                float left = (float) Math.min(a.x, b.x), right = (float) Math.max(a.x, b.x);
                float top = (float) Math.min(a.y, b.y), bottom = (float) Math.max(a.y, b.y);
                if (horizontal()) {
                    // categories run down the chart and values grow to the right
                    float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum, yRange = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum;
                    top = content.top + (e.getX() - half - mXAxis.mAxisMinimum) / xRange * content.height();
                    bottom = content.top + (e.getX() + half - mXAxis.mAxisMinimum) / xRange * content.height();
                    left = content.left + (0f - mAxisLeft.mAxisMinimum) / yRange * content.width();
                    right = content.left + (e.getY() - mAxisLeft.mAxisMinimum) / yRange * content.width();
                }
                canvas.drawRect(left, top, right, bottom, barPaint);
                if (set.isDrawValuesEnabled() && set.getEntryCount() <= mMaxVisibleCount) {
                    mTextPaint.setTextSize(mData.getValueTextSize(set) * density);
                    mTextPaint.setColor(mData.getValueTextColor(set));
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    // The label is String.valueOf of the raw y, so 3 shows as "3.0"; the data
                    // set's value formatter is not consulted as it is in MPAndroidChart.
                    canvas.drawText(String.valueOf(e.getY()), (left + right) / 2f, top - 2f, mTextPaint);
                }
            }
        }
    }
}
