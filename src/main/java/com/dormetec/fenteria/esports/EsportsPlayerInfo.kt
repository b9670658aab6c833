package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

@JsonClass(generateAdapter = true)
data class EsportsPlayerInfo(
    val id: String?,
    val name: String? = null,
    val nativeName: String? = null,
    val image: String? = null,
    val playerName: String? = null,
    val riotPlayerName: String? = null,
    val wikiUrl: String? = null,
    val country: String? = null,
    /**
     * Player's residency in a specific region
     */
    val residency: String? = null,
    val dob: String? = null,
    val team: String? = null,
    val role: String? = null,
    val soloqueueIds: String? = null,
    val teams: List<EsportsTeam>? = null,
    val socialMedia: List<SocialMediaLinks>? = null,
    val isRetired: Boolean? = null,
) {
    // The infographic's header reads these: the region is the residency, a player not retired is
    // current; the feed has no next status, position or count (shown as retired, blank and "-").
    val region: String? get() = residency
    val isCurrent: Boolean? get() = isRetired?.not()
    val nextIsRetired: String? get() = null
    val position: String? get() = null
    val count: Int? get() = null

    val dobAsLocalDate by lazy {
        try {
            // A null, malformed or non yyyy-MM-dd dob throws, and the catch turns that into null.
            LocalDate.parse(dob, DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Computed once on first access. The age does not advance while this object lives.
     */
    val age by lazy {
        val dob = dobAsLocalDate ?: return@lazy null

        val now = LocalDate.now()
        // Counts whole years only, so the day before a birthday still gives the previous age.
        Period.between(dob, now).years
    }

    /**
     * Return this player's current team
     */
    fun findTeam(): EsportsTeam? {
        val teams = teams ?: return null
        if (teams.isEmpty()) return null
        if (teams.size == 1) return teams.first()

        // If team is null then we guess based on last team
        val team = team ?: return teams.last()

        // An exact case-insensitive name match wins before any word scoring.
        teams.firstOrNull {
            team.equals(it.name, ignoreCase = true)
        }?.let {
            return it
        }

        val words = team.lowercase(Locale.US).split(" ").toSet()

        fun EsportsTeam.score(): Int {
            // Example: team "t1 esports" gives team name "T1" a score of 1. A null name scores 0.
            return name?.lowercase(Locale.US)?.split(" ")?.count(words::contains) ?: 0
        }

        // Arbitrary scoring system to see which team
        // shares the most words as the player

        var chosenTeam = teams.first()
        var highestScore = chosenTeam.score()
        teams.drop(1).forEach { t ->
            val score = t.score()
            // The strict comparison keeps the earlier team on ties. If every score is 0, the first
            // team is returned.
            if (score > highestScore) {
                highestScore = score
                chosenTeam = t
            }
        }

        return chosenTeam
    }
}
