/*
 * Models per-champion statistics read from JSON with Moshi: a version, a top role, and, for each
 * role id, a CggRoleData holding builds, matchups, averages, the damage split and graph data.
 * championId is not part of the JSON and stays 0 unless it is assigned.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServerCggData(
        val version: Version = Version(99, 99),
        val topRole: Int? = null,
        val roleMap: Map<Int, CggRoleData>? = null
) {
    @Transient var championId = 0

    /**
     * The four array fields are non-null and have no defaults, so the JSON must supply them. This
     * is not a data class, so equality compares references.
     */
    @JsonClass(generateAdapter = true)
    class CggRoleData(
            val freqBuild: List<Int>? = null,
            val freqFirstItems: List<Int>? = null,
            val freqSumKeys: Array<String>,
            val freqSkillSeq: IntArray,
            val freqPerks: List<Int>? = null,

            val highWinBuild: List<Int>? = null,
            val highWinFirstItems: List<Int>? = null,
            val highWinSumKeys: Array<String>,
            val highWinSkillSeq: IntArray,
            val highWinPerks: List<Int>? = null,

            val matchups: List<Matchup>? = null,
            val synergies: List<Matchup>? = null,

            val otherItems: List<Int>? = null,

            val role: Int?,
            val wr: Double?,
            val pr: Double?,
            val br: Double?,

            val avgGoldEarned: Double?,
            val avgAssists: Double?,
            val avgDeaths: Double?,
            val avgKills: Double?,
            val avgHeal: Double?,
            val avgPinkWards: Double?,
            val avgWardsPlaced: Double?,
            val avgWardsKilled: Double?,
            val avgDmgDealt: Double?,
            val avgDamageSelfMitigated: Double?,
            val avgMinionsKilled: Double?,

            val hasHighWinBuild: Boolean?,

            val damageDealt: DamageDealt?,

            val sampleSize: Long?,
            val graphData: GraphData?
    )

    /**
     * All three damage amounts are required, non-null floats.
     */
    @JsonClass(generateAdapter = true)
    data class DamageDealt(
            val physicalDmg: Float,
            val magicDmg: Float,
            val trueDmg: Float
    )

    /**
     * games and winRate are required, while key and nwr may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Matchup(
            val games: Int,
            val winRate: Double,
            val key: String?,
            val nwr: Double?
    )

    /**
     * equals and hashCode compare only the two version numbers.
     */
    @JsonClass(generateAdapter = true)
    data class Version(
            val majorVersion: Int,
            val minorVersion: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Version) return false

            if (majorVersion != other.majorVersion) return false
            if (minorVersion != other.minorVersion) return false

            return true
        }

        override fun hashCode(): Int {
            var result = majorVersion
            // Example: Version(1, 2) hashes to 31 * 1 + 2 = 33.
            result = 31 * result + minorVersion
            return result
        }
    }
}
