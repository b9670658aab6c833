package bracket

import com.dormetec.fenteria.esports.client.EsportsTournamentStandings

/**
 * Where BracketView places one match row: cellIndex is its row (its rank within the cell), score
 * its column; divisionName is the cell's name drawn above it.
 */
class MatchViewModel(
    val cellIndex: Int,
    val score: Int,
    val match: EsportsTournamentStandings.Match,
    val divisionName: String,
)
