/*
 * Holds one league, with a required id, optional text fields, an optional priority and an optional
 * tournament list, and can be stored in an Android Parcel. The write and read sides mirror each
 * other field by field. The nullable priority and the nullable list are each preceded by an int
 * marker, with 0 meaning null.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class EsportsLeague(
  public val id: String,
  public val slug: String?,
  public val name: String?,
  public val region: String?,
  public val image: String?,
  public val priority: Int?,
  public val tournaments: List<EsportsTournament>?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(slug)
    dest.writeString(name)
    dest.writeString(region)
    dest.writeString(image)
    if (priority == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(priority)
    }
    if (tournaments == null) {
      dest.writeInt(0)
    } else {
      val size = tournaments.size
      dest.writeInt(1)
      dest.writeInt(size)
      tournaments.forEach { it.writeToParcel(dest, flags) }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<EsportsLeague> = object : Parcelable.Creator<EsportsLeague> {
      override fun createFromParcel(parcel: Parcel): EsportsLeague {
        // The !! relies on writeToParcel having written the constructor-required, non-null id at
        // this position.
        val id = parcel.readString()!!
        val slug = parcel.readString()
        val name = parcel.readString()
        val region = parcel.readString()
        val image = parcel.readString()
        // A priority of 5 is stored as two ints, 1 then 5, and is read back by the two readInt
        // calls here. A null priority is a lone 0.
        val priority = if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt()
        }
        val tournaments= if (parcel.readInt() == 0) {
          null
        } else {
          val size = parcel.readInt()
          val items = ArrayList<EsportsTournament>(size)
          repeat(size) { items += EsportsTournament.CREATOR.createFromParcel(parcel) }
          items
        }
        return EsportsLeague(id = id, slug = slug, name = name, region = region, image = image,
            priority = priority, tournaments = tournaments)
      }

      override fun newArray(size: Int) = kotlin.arrayOfNulls<EsportsLeague>(size)
    }
  }
}
