/*
 * Holds a tournament reference made of one optional id string. It is built from JSON by a
 * generated adapter and carried between components as a Parcelable.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventDetailsTournamentRef(
    val id: String?
) : Parcelable {
    /**
     * The only field written here is the only field createFromParcel reads back, so adding a field
     * means changing both.
     */
    override fun writeToParcel(parcel_: Parcel, parcelableWriteFlags_: Int) {
        parcel_.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventDetailsTournamentRef> = object : Parcelable.Creator<EventDetailsTournamentRef> {
            override fun createFromParcel(parcel_: Parcel): EventDetailsTournamentRef {
                // A null id written to the parcel reads back as null.
                return EventDetailsTournamentRef(parcel_.readString())
            }

            override fun newArray(size_: Int): Array<EventDetailsTournamentRef?> {
                return arrayOfNulls(size_)
            }
        }
    }
}
