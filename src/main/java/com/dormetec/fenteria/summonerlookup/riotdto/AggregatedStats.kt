/*
 * Wraps a fixed array of RankedStat values and lets them cross Android process or bundle
 * boundaries as a Parcelable. writeToParcel emits a count followed by each element, and CREATOR
 * reads the same count and then the elements in that order, so the two must change together.
 * getStat gives positional access that tolerates out-of-range indexes.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable

class AggregatedStats(val raw: Array<RankedStat>) : Parcelable {

  /**
   * Any index outside raw, negative or past its end, yields a fresh RankedStat.Stat(0) rather than
   * throwing; with five entries, getStat(4) returns raw[4] and getStat(5) returns the zero stat.
   */
  fun getStat(index: Int): RankedStat {
    return if (index in raw.indices) {
      raw[index]
    } else {
      RankedStat.Stat(0)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    val len = raw.size
    dest.writeInt(len)
    for (i in 0 until len) {
      dest.writeParcelable(raw[i], flags)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AggregatedStats> = object : Parcelable.Creator<AggregatedStats> {
      override fun createFromParcel(source: Parcel): AggregatedStats {
        val len = source.readInt()
        // Each element is read with this class's class loader so the RankedStat classes can be
        // resolved during unparceling.
        val result = Array(len){ source.readParcelable<RankedStat>(AggregatedStats::class.java.classLoader) }
        @Suppress("UNCHECKED_CAST")
        return AggregatedStats(result as Array<RankedStat>)
      }

      override fun newArray(size: Int): Array<AggregatedStats?> = arrayOfNulls(size)
    }

    /**
     * Named positions in raw, 0 through 31, one per stat; passing one of these to getStat on a
     * shorter array gives the zero stat.
     */
    private const val IDX_MAX_KILLING_SPREE_OBJ: Int = 0
    private const val IDX_MAX_ASSISTS_OBJ: Int = 1
    private const val IDX_MAX_CRIT_OBJ: Int = 2
    private const val IDX_MAX_NUM_DEATH_OBJ: Int = 3
    private const val IDX_MAX_TIME_PLAYED_OBJ: Int = 4
    private const val IDX_MAX_TIME_SPENT_LIVING_OBJ: Int = 5
    private const val IDX_MAX_CHAMPION_KILLS_OBJ: Int = 6
    private const val IDX_MAX_VISION_SCORE_OBJ: Int = 7
    private const val IDX_RANKED_FLEX_5V5_GAMES_PLAYED: Int = 8
    private const val IDX_RANKED_FLEX_3V3_GAMES_PLAYED: Int = 9
    private const val IDX_RANKED_SOLO_GAMES_PLAYED: Int = 10
    private const val IDX_TOTAL_ASSISTS: Int = 11
    private const val IDX_TOTAL_CHAMPION_KILLS: Int = 12
    private const val IDX_TOTAL_DAMAGE_DEALT: Int = 13
    private const val IDX_TOTAL_DAMAGE_TAKEN: Int = 14
    private const val IDX_TOTAL_DEATH_PER_SESSION: Int = 15
    private const val IDX_TOTAL_DOUBLE_KILLS: Int = 16
    private const val IDX_TOTAL_FIRST_BLOODS: Int = 17
    private const val IDX_TOTAL_GOLD_EARNED: Int = 18
    private const val IDX_TOTAL_HEAL: Int = 19
    private const val IDX_TOTAL_MAGIC_DAMAGE_DEALT: Int = 20
    private const val IDX_TOTAL_MINIONS_KILLED: Int = 21
    private const val IDX_TOTAL_NEUTRAL_MINIONS_KILLED: Int = 22
    private const val IDX_TOTAL_PENTA_KILLS: Int = 23
    private const val IDX_TOTAL_PHYSICAL_DAMAGE_DEALT: Int = 24
    private const val IDX_TOTAL_QUADRA_KILLS: Int = 25
    private const val IDX_TOTAL_GAMES_LOSSES: Int = 26
    private const val IDX_TOTAL_GAMES_PLAYED: Int = 27
    private const val IDX_TOTAL_GAMES_WON: Int = 28
    private const val IDX_TOTAL_TRIPLE_KILLS: Int = 29
    private const val IDX_TOTAL_TURRETS_KILLED: Int = 30
    private const val IDX_TOTAL_VISION_SCORE: Int = 31
  }

}
