package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonClass

/**
 * RiotDto of type ChampionMastery
 *
 * @property id The id of the champion
 * @property level The mastery level of the champion
 * @property points The mastery points of the champion
 * @property lastPlayTime The last playing time
 * @property pointsSinceLastLevel The number of points earned since the last level
 * @property pointsUntilNextLevel The number of points left until the next level
 * @property tokensEarned The number of tokens earned
 */
@JsonClass(generateAdapter = true)
class ChampionMastery {
    /**
     * Every field is nullable, but the constructor defaults each one to zero, so null appears only
     * when passed explicitly.
     */
    val id: Int?
    val level: Int?
    val points: Int?
    val lastPlayTime: Long?

    val pointsSinceLastLevel: Int?
    val pointsUntilNextLevel: Int?
    val tokensEarned: Int?

    val championId: Int?
        get() = id

    /**
     * The adapter finds this constructor's defaults variant by reflection on these exact parameter
     * types and their order. Changing either breaks deserialization of input that lacks a key.
     */
    constructor(
        id: Int? = 0,
        level: Int? = 0,
        points: Int? = 0,
        lastPlayTime: Long? = 0L,
        pointsSinceLastLevel: Int? = 0,
        pointsUntilNextLevel: Int? = 0,
        tokensEarned: Int? = 0
    ) {
        this.id = id
        this.level = level
        this.points = points
        this.lastPlayTime = lastPlayTime
        this.pointsSinceLastLevel = pointsSinceLastLevel
        this.pointsUntilNextLevel = pointsUntilNextLevel
        this.tokensEarned = tokensEarned
    }

    /**
     * Compares all seven stored fields; championId is derived from id and adds nothing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ChampionMastery) {
            if (id != other.id) return false
            if (level != other.level) return false
            if (points != other.points) return false
            if (lastPlayTime != other.lastPlayTime) return false
            if (pointsSinceLastLevel != other.pointsSinceLastLevel) return false
            if (pointsUntilNextLevel != other.pointsUntilNextLevel) return false
            if (tokensEarned != other.tokensEarned) return false
            return true
        }
        return false
    }

    /**
     * Uses the same seven fields as equals, with null hashing as 0, so a value with every field
     * null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + (points?.hashCode() ?: 0)
        result = 31 * result + (lastPlayTime?.hashCode() ?: 0)
        result = 31 * result + (pointsSinceLastLevel?.hashCode() ?: 0)
        result = 31 * result + (pointsUntilNextLevel?.hashCode() ?: 0)
        result = 31 * result + (tokensEarned?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChampionMastery(id=$id, level=$level, points=$points, lastPlayTime=$lastPlayTime, " +
            "pointsSinceLastLevel=$pointsSinceLastLevel, pointsUntilNextLevel=$pointsUntilNextLevel," +
            " tokensEarned=$tokensEarned)"
    }
}
