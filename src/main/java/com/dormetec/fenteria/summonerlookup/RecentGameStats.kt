/*
 * Aggregates a player's recent results and writes them, together with nested per-mode, per-queue
 * and per-champion stats, into a single Parcel stream. writeToParcel writes the scalars first,
 * then each collection as a count followed by its items. Creator reads the data back in the same
 * order, delegating each item to that type's own CREATOR.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.summonerlookup.enums.GameMode

data class RecentGameStats(
    val winRate: Double,
    val gamesCount: Int,
    val avgKills: Double,
    val avgDeaths: Double,
    val avgAssists: Double,
    val kdaRatio: Double,
    val kp: Double,
    val statsByGameMode: Map<GameMode, GameModeStats>,
    val queueStats: List<QueueStats>,
    val mostPlayedChampions: List<RecentChampionStats>,
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeDouble(winRate)
    dest.writeInt(gamesCount)
    dest.writeDouble(avgKills)
    dest.writeDouble(avgDeaths)
    dest.writeDouble(avgAssists)
    dest.writeDouble(kdaRatio)
    dest.writeDouble(kp)
    // Each entry is written as the enum name followed by the value's fields. For example, two
    // modes, one queue and no champions give: 2, name, stats, name, stats, 1, stats, 0.
    dest.writeInt(statsByGameMode.size)
    for ((key, value) in statsByGameMode) {
      dest.writeString(key.name)
      value.writeToParcel(dest, flags)
    }
    dest.writeInt(queueStats.size)
    queueStats.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(mostPlayedChampions.size)
    mostPlayedChampions.forEach { it.writeToParcel(dest, flags) }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<RecentGameStats> {
    override fun createFromParcel(parcel: Parcel): RecentGameStats {
      return RecentGameStats(
          winRate = parcel.readDouble(),
          gamesCount = parcel.readInt(),
          avgKills = parcel.readDouble(),
          avgDeaths = parcel.readDouble(),
          avgAssists = parcel.readDouble(),
          kdaRatio = parcel.readDouble(),
          kp = parcel.readDouble(),
          statsByGameMode =
              buildMap {
                // The count read here drives how many key and value pairs are consumed.
                // GameMode.valueOf throws if a name matches no constant.
                repeat(parcel.readInt()) {
                  put(
                      GameMode.valueOf(parcel.readString()!!),
                      GameModeStats.CREATOR.createFromParcel(parcel),
                  )
                }
              },
          queueStats =
              buildList { repeat(parcel.readInt()) { add(QueueStats.CREATOR.createFromParcel(parcel)) } },
          mostPlayedChampions =
              buildList {
                // This is the last block read, so any mismatch in earlier counts or field order
                // misaligns these values too.
                repeat(parcel.readInt()) { add(RecentChampionStats.CREATOR.createFromParcel(parcel)) }
              },
      )
    }

    override fun newArray(size: Int): Array<RecentGameStats?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<RecentGameStats> = Creator()
  }
}
