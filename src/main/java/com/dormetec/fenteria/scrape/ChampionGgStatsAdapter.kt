/*
 * Parses a JSON array of per-champion stats into ChampionStatsRaw records and keeps the result in
 * championStatRaws for getData. Both parse entry points feed parseChampionStats, and
 * parseVersioned first passes the text through DensityUtils.prepareJson. Each parse replaces the
 * whole list and drops records without a championKey. It also sets WebsiteAdapter.UNKNOWN_ERROR
 * when the JSON decodes to null.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import app.ui3.DensityUtils

class ChampionGgStatsAdapter : WebsiteAdapter() {
    companion object {
        private val TAG: String = "ChampionGgStatsAdapter"
    }
    /**
     * equals and hashCode are written out so that roles is compared by content. The default data
     * class versions would compare the IntArray by reference, so two records with equal role lists
     * would not be equal.
     */
    @JsonClass(generateAdapter = true)
    data class ChampionStatsRaw(
        val championKey: String?,
        val banRate: Double?,
        val playRate: Double?,
        val avgWinRate: Double?,
        val roles: IntArray?,
        val roleToWinRate: Map<Int, Double>?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ChampionStatsRaw

            if (championKey != other.championKey) return false
            if (banRate != other.banRate) return false
            if (playRate != other.playRate) return false
            if (avgWinRate != other.avgWinRate) return false
            if (!roles.contentEquals(other.roles)) return false
            if (roleToWinRate != other.roleToWinRate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = championKey?.hashCode() ?: 0
            result = 31 * result + (banRate?.hashCode() ?: 0)
            result = 31 * result + (playRate?.hashCode() ?: 0)
            result = 31 * result + (avgWinRate?.hashCode() ?: 0)
            result = 31 * result + roles.contentHashCode()
            result = 31 * result + (roleToWinRate?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Each parse replaces this list as a whole, and getData returns this same mutable instance.
     */
    var championStatRaws: MutableList<ChampionStatsRaw> = mutableListOf()
        private set

    private val moshi = DensityUtils.getMoshi()
    private val adapter: JsonAdapter<List<ChampionStatsRaw>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            ChampionStatsRaw::class.java
        )
    )

    override fun getUrl(): String {
            return adapter.toJson(championStatRaws)
        }
    override fun getData(): List<ChampionStatsRaw> {
            return championStatRaws
        }

    override fun parseVersioned(value: String) {
        parseChampionStats(DensityUtils.prepareJson(value))
    }

    override fun parseContent(content: String) {
        parseChampionStats(content)
    }

    /**
     * Malformed JSON is not caught here, so the exception from fromJson reaches the caller. For
     * example, the text null gives an empty list plus the error, and
     * [{"championKey":null},{"championKey":"A"}] keeps only the second record.
     */
    fun parseChampionStats(s: String) {
        val parsed = adapter.fromJson(s)
        if (parsed != null) {
            championStatRaws = parsed.toMutableList()
        } else {
            setError(WebsiteAdapter.UNKNOWN_ERROR)
            championStatRaws = mutableListOf()
        }
        // drop entries without a champion key
        val iterator = championStatRaws.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().championKey == null) {
                iterator.remove()
            }
        }
    }

}
