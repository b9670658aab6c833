package teamhistory

/** The team history chart: one row a team, and the year labels under them. */
data class ChartData(val rows: List<LoadState>, val labels: List<LabelRow>)

/** A year label at [position], a fraction of the chart's width. */
data class LabelRow(val position: Double, val value: Int, val text: String)

/** One team's row: its stints as (start, end) fractions of the chart's width, and its name. */
data class LoadState(val segments: List<Pair<Double, Double>>, val label: String)
