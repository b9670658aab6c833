/*
 * Holds a tournament's id, optional slug and optional start and end times, and round-trips them
 * through an Android Parcel.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EsportsTournament(
  startDate: Long?,
  endDate: Long?,
  id: String,
  slug: String?) : Parcelable {
  /**
   * Set once in init from the constructor parameters of the same names.
   */
  val id: String
  val slug: String?
  val startDate: Long?
  val endDate: Long?

  init {
    this.id = id
    this.slug = slug
    this.startDate= startDate
    this.endDate = endDate
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(slug)
    // Each date is written as an int flag followed by the long; startDate null with endDate 5
    // writes 0, 1, 5.
    if (startDate == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(startDate)
    }
    if (endDate == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(endDate)
    }
  }

  class Creator : Parcelable.Creator<EsportsTournament> {
    /**
     * Reads in the same order as writeToParcel; id uses !!, so a parcel holding a null id throws
     * NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): EsportsTournament = EsportsTournament(
        id = parcel.readString()!!,
        slug = parcel.readString(),
        startDate = if (parcel.readInt() == 0) null else parcel.readLong(),
        endDate = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun newArray(size: Int): Array<EsportsTournament?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EsportsTournament> = Creator()
  }
}
