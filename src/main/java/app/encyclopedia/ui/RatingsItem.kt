package app.encyclopedia.ui

/**
 * List item carrying the ratings radar points in spoke order.
 */
data class RatingsItem(val chartData: List<RadarChartDataPoint>) : LintViewHolder
