/*
 * A banned champion entry, holding the champion id and pick turn, parsed from JSON and parcelable
 * as two ints.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannedChampion(
    val championId: Int,
    val pickTurn: Int
) : Parcelable {
  override fun describeContents() = 0

  /**
   * championId is written before pickTurn; createFromParcel reads them in that same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(championId)
    dest.writeInt(pickTurn)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BannedChampion> = object : Parcelable.Creator<BannedChampion> {
      override fun createFromParcel(source: Parcel): BannedChampion {
        return BannedChampion(source.readInt(), source.readInt())
      }

      override fun newArray(size: Int): Array<BannedChampion?> = arrayOfNulls(size)
    }
  }
}
