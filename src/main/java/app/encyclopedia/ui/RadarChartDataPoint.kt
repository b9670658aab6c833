package app.encyclopedia.ui

/**
 * One radar spoke: name labels the axis and value sets its height.
 */
data class RadarChartDataPoint(val name: String, val value: Int)
