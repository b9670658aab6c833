/*
 * Kinds of infographic section; InfographicSection parcels these by their constant names.
 */
package com.dormetec.fenteria.esports.player_infographics

enum class InfographicSectionType {
    CareerStats,
    MostPlayedChampions,
    HighestKdaChampions,
    HighestWrChampions,
    PentakillChampions,
    StatsByYear,
    TeamHistory
}
