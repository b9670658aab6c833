/*
 * The kinds of section an infographic configuration can list, seven in all.
 */
package com.dormetec.fenteria.player.infographic.configuration

enum class InfographicSectionType {
    CareerStats,
    MostPlayedChampions,
    HighestKdaChampions,
    HighestWrChampions,
    PentakillChampions,
    StatsByYear,
    TeamHistory,
}
