/*
 * Holds a league reference made of four optional strings: id, slug, image and name. Moshi's
 * generated adapter fills it from JSON. It is Parcelable, so writeToParcel and CREATOR must move
 * the four strings in the same order.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventDetailsLeague(
    val id: String?,
    val slug: String?,
    val image: String?,
    val name: String?
) : Parcelable {
    /**
     * Writes the strings in the order id, slug, image, name. createFromParcel reads them back by
     * position, so both methods must change together.
     */
    override fun writeToParcel(parcel_: Parcel, parcelableWriteFlags_: Int) {
        parcel_.writeString(id)
        parcel_.writeString(slug)
        parcel_.writeString(image)
        parcel_.writeString(name)
    }

    /**
     * No special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventDetailsLeague> = object : Parcelable.Creator<EventDetailsLeague> {
            override fun createFromParcel(parcel_: Parcel): EventDetailsLeague {
                // The arguments are positional, so the first read becomes id and the last becomes
                // name. A null written for any field reads back as null.
                return EventDetailsLeague(parcel_.readString(), parcel_.readString(), parcel_.readString(), parcel_.readString())
            }

            override fun newArray(size_: Int): Array<EventDetailsLeague?> {
                return arrayOfNulls(size_)
            }
        }
    }
}
