// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends Chart<RadarData> {
    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) { super(context); init(); }
    public RadarChart(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public RadarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() {
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getYAxis() { return mYAxis; }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = 0;
        for (IRadarDataSet set : mData.getDataSets()) count = Math.max(count, set.getEntryCount());
        if (count == 0) return;
        // The range is pinned to start at zero, while the library takes its minimum from the
        // data's smallest left-axis value.
        mYAxis.calculate(0f, mData.getYMax());
        float min = mYAxis.mAxisMinimum, max = mYAxis.mAxisMaximum;
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(270 + 360.0 * i / count);
            // Only the spokes are drawn, with no concentric web rings between them as the library
            // draws.
            canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius, webPaint);
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setColor(mXAxis.getTextColor());
                mTextPaint.setTextSize(mXAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
                canvas.drawText(mXAxis.getFormattedLabel(i), cx + (float) Math.cos(a) * radius * 1.15f, cy + (float) Math.sin(a) * radius * 1.15f, mTextPaint);
            }
        }
        for (IRadarDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                double a = Math.toRadians(270 + 360.0 * i / count);
                float r = max == min ? 0f : (set.getEntryForIndex(i).getValue() - min) / (max - min) * radius;
                float x = cx + (float) Math.cos(a) * r, y = cy + (float) Math.sin(a) * r;
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth());
            // Each set is drawn as an outline only, with no filled area as the library can draw.
            canvas.drawPath(path, linePaint);
        }
    }
}
