// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mDrawBorders;
    protected float mMinOffset = 15f;
    protected boolean mScaleYEnabled = true;
    protected int mMaxVisibleCount = 100;

    public BarLineChartBase(Context context) { super(context); init(); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(1f);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setBorderColor(int color) { mBorderPaint.setColor(color); }
    public void setBorderWidth(float width) { mBorderPaint.setStrokeWidth(width); }
    public float getMinOffset() { return mMinOffset; }
    public void setMinOffset(float offset) { mMinOffset = offset; }
    public void resetViewPortOffsets() { calculateOffsets(); }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /**
     * These read only the left axis; MPAndroidChart's versions take the lower minimum and the
     * higher maximum of the left and right axes.
     */
    @Override public float getYChartMin() { return mAxisLeft.mAxisMinimum; }
    @Override public float getYChartMax() { return mAxisLeft.mAxisMaximum; }

    /**
     * Margins are estimates from text size rather than measured label widths, and mMinOffset is
     * used as pixels where MPAndroidChart converts it from dp: with an x-axis text size of 10 at
     * scaledDensity 2, textPx is 20, so the left margin is 15 + 60 = 75 px.
     */
    @Override
    protected void calculateOffsets() {
        float textPx = mXAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity;
        float left = mMinOffset + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? textPx * 3 : 0);
        float right = mMinOffset + (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? textPx * 3 : 0);
        float bottom = mMinOffset + mExtraBottomOffset + (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? textPx * 1.5f : 0);
        mViewPortHandler.restrainViewPort(left, mMinOffset, right, bottom);
    }

    protected void prepare() {
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        calculateOffsets();
        mLeftAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum, mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum);
    }

    /**
     * Only the left axis gets grid lines and labels; the right axis is calculated in prepare but
     * nothing of it is drawn, whereas MPAndroidChart draws the right axis when it is enabled.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        float density = getResources().getDisplayMetrics().scaledDensity;
        android.graphics.RectF content = mViewPortHandler.getContentRect();
        int labels = mAxisLeft.getLabelCount();
        float yMin = mAxisLeft.mAxisMinimum, yMax = mAxisLeft.mAxisMaximum;
        for (int i = 0; i < labels; i++) {
            float value = yMin + (yMax - yMin) * i / (labels - 1);
            MPPointD p = mLeftAxisTransformer.getPixelForValues(mXAxis.mAxisMinimum, value);
            if (mAxisLeft.isDrawGridLinesEnabled()) canvas.drawLine(content.left, (float) p.y, content.right, (float) p.y, mGridPaint);
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
                mTextPaint.setTextSize(mAxisLeft.getTextSize() * density);
                mTextPaint.setColor(mAxisLeft.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(value), content.left - 4f, (float) p.y, mTextPaint);
            }
        }
        // Limit lines use the border paint, ignoring each line's own colour, width and label,
        // which MPAndroidChart draws.
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            MPPointD p = mLeftAxisTransformer.getPixelForValues(mXAxis.mAxisMinimum, line.getLimit());
            canvas.drawLine(content.left, (float) p.y, content.right, (float) p.y, mBorderPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(mXAxis.getTextSize() * density);
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            int count = Math.min(mXAxis.getLabelCount(), Math.max(2, (int) (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) + 1));
            for (int i = 0; i < count; i++) {
                float value = Math.round(mXAxis.mAxisMinimum + (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * i / (count - 1));
                MPPointD p = mLeftAxisTransformer.getPixelForValues(value, yMin);
                String label;
                try {
                    label = mXAxis.getFormattedLabel(value);
                } catch (IndexOutOfBoundsException e) {
                    continue;
                }
                canvas.drawText(label, (float) p.x, content.bottom + mXAxis.getTextSize() * density, mTextPaint);
            }
        }
        if (mRenderer != null) mRenderer.drawData(canvas);
        if (mDrawBorders) canvas.drawRect(content, mBorderPaint);
    }
}
