// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence centerText = "";
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) { super(context); init(); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() {
        holePaint.setColor(Color.WHITE);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(12f);
    }

    public CharSequence getCenterText() { return centerText; }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }
    public void setCenterTextSize(float sizeDp) { centerPaint.setTextSize(sizeDp * getResources().getDisplayMetrics().scaledDensity); }
    public void setCenterTextColor(int color) { centerPaint.setColor(color); }
    public void setCenterTextTypeface(Typeface tf) { centerPaint.setTypeface(tf); }
    public boolean isRotationEnabled() { return rotationEnabled; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setHoleColor(int color) { holePaint.setColor(color); }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    /**
     * Rotation is only stored here: nothing in this stub reads the flag, whereas the library lets
     * the user spin the pie by touch while it is enabled.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        float size = Math.min(getWidth(), getHeight()) * 0.9f;
        RectF oval = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getValue()) / total * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            // Entry labels take the data's value text color here, while the library colors them
            // with its own entry-label paint; slice values are never drawn, unlike the library.
            if (drawEntryLabels && e.getLabel() != null) {
                double mid = Math.toRadians(angle + sweep / 2f);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setColor(mData.getValueTextColor(set));
                canvas.drawText(e.getLabel(), oval.centerX() + (float) Math.cos(mid) * size * 0.38f, oval.centerY() + (float) Math.sin(mid) * size * 0.38f, mTextPaint);
            }
            angle += sweep;
        }
        canvas.drawCircle(oval.centerX(), oval.centerY(), size * 0.25f, holePaint);
        // Center text is drawn as one line at a fixed offset, while the library wraps it across
        // several lines inside the hole.
        canvas.drawText(centerText.toString(), oval.centerX(), oval.centerY() + centerPaint.getTextSize() / 3f, centerPaint);
    }
}
