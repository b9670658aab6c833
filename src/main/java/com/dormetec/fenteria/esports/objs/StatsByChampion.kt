package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable yet defaults to zero or null, so a field omitted at construction reads
 * as zero, while a field set to null stays null. Readers must therefore handle both before any
 * arithmetic.
 */
@JsonClass(generateAdapter = true)
data class StatsByChampion(
    val count: Long? = 0L,
    val gameDurationS: Long? = 0L,
    val roleID: Long? = 0L,
    val wins: Long? = 0L,
    val losses: Long? = 0L,
    val ties: Long? = 0L,
    val kills: Long? = 0L,
    val deaths: Long? = 0L,
    val assists: Long? = 0L,
    val cs: Long? = 0L,
    val gold: Long? = 0L,
    val kp: Double? = 0.0,
    val dmgPercent: Double? = 0.0,
    val damage: Long? = 0L,
    val visionScore: Long? = 0L,
    val wardsPlaced: Long? = 0L,
    val wardsCleared: Long? = 0L,
    val visionWardsPurchased: Long? = 0L,
    val goldDifferenceAt15: Long? = 0L,
    val csDifferenceAt15: Long? = 0L,
    val aheadInCsAt15Count: Long? = 0L,
    val xpDifferenceAt15: Long? = 0L,
    val fbParticipation: Long? = 0L,
    val fbVictim: Long? = 0L,
    val pentaKills: Long? = 0L,
    val soloKills: Long? = 0L,
    val goldShare: Double? = 0.0,
    val bestKdaGame: BestGame.BestKdaGame? = null,
    val bestDpmGame: BestGame.BestDpmGame? = null,
    val bestCsd15Game: BestGame.BestCsd15Game? = null,
    val bestCsmGame: BestGame.BestCsmGame? = null,
    val bestVspmGame: BestGame.BestVspmGame? = null,
    val pentakillGames: List<BestGame.PentaKillGame>? = null
) {
    // The player page reads these counts under its own names.
    val games: Long? get() = count
    val gameDuration: Long? get() = gameDurationS
    val killParticipation: Double? get() = kp
    val damageShare: Double? get() = dmgPercent
    val firstBloods: Long? get() = fbParticipation
    val csDiff15: Long? get() = csDifferenceAt15
    val goldDiff15: Long? get() = goldDifferenceAt15
    val xpDiff15: Long? get() = xpDifferenceAt15
    val wardsKilled: Long? get() = wardsCleared
    val controlWards: Long? get() = visionWardsPurchased

    // The stats feed counts no first-blood kills or assists apart and no multikills but pentakills:
    // the page's rows for them stay hidden.
    val firstBloodKills: Long? get() = null
    val firstBloodAssists: Long? get() = null
    val multiKills: Long? get() = null

    // The infographic reads the pentakill games under this name.
    val pentaKillGames: List<BestGame.PentaKillGame>? get() = pentakillGames

    // The infographic refreshes a position's totals before merging them: every value here is kept
    // as parsed and nothing is derived from them, so there is nothing to recompute.
    fun refresh() {}
    fun recalculate() {}
}
