// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private float circleRadius = 8f;
    private List<Integer> circleColors = new ArrayList<>();
    private boolean drawFilled;
    private IFillFormatter fillFormatter = new DefaultFillFormatter();
    private Drawable fillDrawable;
    private int fillColor = Color.rgb(140, 234, 255);
    private float cubicIntensity = 0.2f;
    private int highLightColor = Color.rgb(255, 187, 115);

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    @Override public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    @Override public float getLineWidth() { return lineWidth; }
    /**
     * Stores the width as given, while the library clamps it to a small range and converts it to
     * pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    @Override public float getCircleRadius() { return circleRadius; }
    /**
     * Stores any radius as given, while the library rejects radii below 1 and converts the rest to
     * pixels.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }
    @Override public int getCircleColor(int index) { return circleColors.get(index % circleColors.size()); }
    public void setCircleColors(List<Integer> colors) { circleColors = new ArrayList<>(colors); }
    public void setCircleColor(int color) { circleColors = new ArrayList<>(); circleColors.add(color); }
    public int getCircleColor() { return circleColors.get(0); }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    @Override public IFillFormatter getFillFormatter() { return fillFormatter; }
    /**
     * A null formatter is kept here, while the library swaps in a default one.
     */
    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }
    @Override public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    @Override public int getFillColor() { return fillColor; }
    /**
     * Leaves any fill drawable in place, while the library clears it when a fill color is set.
     */
    public void setFillColor(int color) { fillColor = color; }
    @Override public float getCubicIntensity() { return cubicIntensity; }
    /**
     * Not clamped here, unlike the library, which limits the intensity to 0.05 to 1.
     */
    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }
    @Override public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
}
