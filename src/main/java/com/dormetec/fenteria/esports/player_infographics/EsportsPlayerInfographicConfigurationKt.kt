/*
 * Builds the default infographic section list. Career stats and most-played champions come first,
 * then highest-KDA and highest-win-rate sections only when their flags are set, then pentakills,
 * stats by year and team history. With both flags false the list has five sections; with both true
 * it has seven.
 */
@file:JvmName("EsportsPlayerInfographicConfigurationKt")

package com.dormetec.fenteria.esports.player_infographics

fun createDefaultSections(hasHighestKda: Boolean, hasHighestWr: Boolean): ArrayList<InfographicSection> {
    val sections = mutableListOf<InfographicSection>()
    sections.add(InfographicSection(InfographicSectionType.CareerStats))
    sections.add(InfographicSection(InfographicSectionType.MostPlayedChampions))
    if (hasHighestKda) {
        sections.add(InfographicSection(InfographicSectionType.HighestKdaChampions))
    }
    if (hasHighestWr) {
        sections.add(InfographicSection(InfographicSectionType.HighestWrChampions))
    }
    sections.add(InfographicSection(InfographicSectionType.PentakillChampions))
    sections.add(InfographicSection(InfographicSectionType.StatsByYear))
    sections.add(InfographicSection(InfographicSectionType.TeamHistory))
    return ArrayList(sections)
}
