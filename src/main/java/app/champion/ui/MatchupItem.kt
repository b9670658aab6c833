/*
 * Matchup row entry, which the non-zero viewType binder branch casts to.
 */
package app.champion.ui

import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData

data class MatchupItem(val matchupInfo: ChampionBuildGeneralData.Matchup) : ListItem()
