/*
 * Holds one standings row: its rank, score, name and optional match.
 */
package app.ui4

import com.dormetec.fenteria.esports.client.EsportsTournamentStandings

internal class MatchRow(
    val rank: Int,
    val score: Int,
    val match: EsportsTournamentStandings.Match?,
    val name: String
)
