/*
 * A Parcelable with no fields: writeToParcel writes nothing and the parcel constructor reads
 * nothing, so a round trip always gives a fresh empty instance; CREATOR lets it travel alone or
 * inside other parcels.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class EventDetailsMatch() : Parcelable {

    constructor(parcel: Parcel) : this() {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventDetailsMatch> {
        override fun createFromParcel(parcel: Parcel): EventDetailsMatch {
            return EventDetailsMatch(parcel)
        }

        override fun newArray(size: Int): Array<EventDetailsMatch?> {
            return arrayOfNulls(size)
        }
    }
}
