/*
 * Carries a single tournament id through an Android Parcel, read and written as one string.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class TournamentRef(parcel: Parcel) : Parcelable {
    /**
     * The non-null assertion throws if the parcel holds a null string at this position, so a
     * writer must put a non-null string here.
     */
    private val id: String = parcel.readString()!!

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TournamentRef> {
        override fun createFromParcel(parcel: Parcel): TournamentRef {
            return TournamentRef(parcel)
        }

        override fun newArray(size: Int): Array<TournamentRef?> {
            return arrayOfNulls(size)
        }
    }

}
