/*
 * Holds per-queue game, win and loss counts that can travel through a Parcel. writeToParcel writes
 * the four ints in declaration order, and Creator reads them back in that same order.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Parcel
import android.os.Parcelable

data class QueueStats(val queueId: Int, val gamesCount: Int, val wins: Int, val losses: Int) :
    Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(queueId)
    dest.writeInt(gamesCount)
    dest.writeInt(wins)
    dest.writeInt(losses)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<QueueStats> {
    override fun createFromParcel(parcel: Parcel): QueueStats {
      return QueueStats(
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
      )
    }

    override fun newArray(size: Int): Array<QueueStats?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * Android reads this static field when unparceling; RecentGameStats also calls it directly for
     * its nested list.
     */
    @JvmField val CREATOR: Parcelable.Creator<QueueStats> = Creator()
  }
}
