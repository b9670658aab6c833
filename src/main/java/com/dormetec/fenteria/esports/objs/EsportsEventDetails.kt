/*
 * Holds one esports event's details, decoded from JSON, and flattens them into an Android Parcel
 * and back. Because a Parcel carries no field names, writeToParcel and CREATOR must handle the
 * same fields in the same order. Each of the two nullable nested fields is preceded by an int
 * marker: 0 for null, 1 for present.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class EsportsEventDetails(
  public val id: String?,
  public val type: String?,
  public val tournament: EventDetailsTournamentRef,
  public val league: EventDetailsLeague?,
  public val streams: List<StreamDetails>?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(type)
    // tournament is non-null in the constructor, so it is written with no presence marker before
    // it.
    tournament.writeToParcel(dest, flags)
    if (league == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      league.writeToParcel(dest, flags)
    }
    if (streams == null) {
      dest.writeInt(0)
    } else {
      // A list of two streams is written as 1, then 2, then the two stream records. A null list is
      // a lone 0, and createFromParcel reads the values back in that same shape.
      val size = streams.size
      dest.writeInt(1)
      dest.writeInt(size)
      streams.forEach { it.writeToParcel(dest, flags) }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EsportsEventDetails> = object : Parcelable.Creator<EsportsEventDetails> {
      override fun createFromParcel(parcel: Parcel): EsportsEventDetails {
        val id = parcel.readString()
        val type = parcel.readString()
        val tournament = EventDetailsTournamentRef.CREATOR.createFromParcel(parcel)
        val league = if (parcel.readInt() == 0) {
          null
        } else {
          EventDetailsLeague.CREATOR.createFromParcel(parcel)
        }
        val streams = if (parcel.readInt() == 0) {
          null
        } else {
          val size = parcel.readInt()
          val items = ArrayList<StreamDetails>(size)
          repeat(size) { items += StreamDetails.CREATOR.createFromParcel(parcel) }
          items
        }
        return EsportsEventDetails(id = id, type = type, tournament = tournament, league =
            league, streams = streams)
      }

      override fun newArray(size: Int) = kotlin.arrayOfNulls<EsportsEventDetails>(size)
    }
  }
}
