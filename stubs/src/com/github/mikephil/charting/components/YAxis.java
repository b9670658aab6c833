// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis() { this(AxisDependency.LEFT); }
    public YAxis(AxisDependency axis) { axisDependency = axis; }

    public AxisDependency getAxisDependency() { return axisDependency; }
    public YAxisLabelPosition getLabelPosition() { return position; }
    public void setPosition(YAxisLabelPosition pos) { position = pos; }
}
