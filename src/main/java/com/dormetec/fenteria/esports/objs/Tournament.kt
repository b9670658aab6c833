/*
 * Holds one tournament record read from JSON. Every field is nullable, so a key that is absent or
 * null loads as null. The record also has read-only aliases over overviewPage and dateStart.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tournament(
    val name: String?,
    val overviewPage: String?,
    val dateStart: Long?,
    val date: Long?,
    val dateStartFuzzy: Long?,
    val league: String?,
    val region: String?,
    val prizepool: String?,
    val currency: String?,
    val country: String?,
    val closestTimezone: String?,
    val rulebook: String?,
    val eventType: String?,
    val links: String?,
    val sponsors: String?,
    val organizer: String?,
    val organizers: String?,
    val standardName: String?,
    val standardNameRedirect: String?,
    val split: String?,
    val splitNumber: Long?,
    val tournamentLevel: String?,
    val isQualifier: Boolean?,
    val isPlayoffs: Boolean?,
    val isOfficial: Boolean?,
    val year: String?,
    val leagueIconKey: String?,
    val alternativeNames: List<Any?>?,
    val scrapeLink: String?,
    val tags: List<Any?>?,
    val suppressTopSchedule: Boolean?,
) {
    /**
     * The value is computed on each read and not stored. It is therefore left out of equals,
     * hashCode, copy and toString, and the adapter never writes it.
     */
    val overviewPageAlias: String?
        get() = overviewPage

    // The player pages name a tournament by its overview page and read its start as startDate.
    val slug: String? get() = overviewPage
    /**
     * Same value as slug; both are null whenever overviewPage is null.
     */
    val id: String? get() = overviewPage
    val startDate: Long? get() = dateStart
}
