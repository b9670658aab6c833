/*
 * Holds recent per-champion counts and averages that can travel through a Parcel, with Creator as
 * the reader.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Parcel
import android.os.Parcelable

data class RecentChampionStats(
    val championId: Int,
    val games: Int,
    val wins: Int,
    val losses: Int,
    val avgCs: Double,
    val avgCsm: Double,
    val avgKills: Double,
    val avgDeaths: Double,
    val avgAssists: Double,
    val avgKp: Double,
) : Parcelable {
  /**
   * Four ints are written, then six doubles, in declaration order. Nothing marks each field, so
   * the reader must follow exactly this sequence.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(championId)
    dest.writeInt(games)
    dest.writeInt(wins)
    dest.writeInt(losses)
    dest.writeDouble(avgCs)
    dest.writeDouble(avgCsm)
    dest.writeDouble(avgKills)
    dest.writeDouble(avgDeaths)
    dest.writeDouble(avgAssists)
    dest.writeDouble(avgKp)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<RecentChampionStats> {
    override fun createFromParcel(parcel: Parcel): RecentChampionStats {
      // The positional arguments follow the write order: ints for championId through losses, then
      // doubles for avgCs through avgKp. Swapping two same-typed reads would silently swap the
      // values.
      return RecentChampionStats(
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readDouble(),
      )
    }

    override fun newArray(size: Int): Array<RecentChampionStats?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<RecentChampionStats> = Creator()
  }
}
