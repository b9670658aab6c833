/*
 * Carries a game's team id and side through a Parcel, written in the same order the constructor
 * reads them: id, then side. Each read is asserted non-null, so a null string in the parcel throws
 * NullPointerException.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class GameTeamRef(parcel: Parcel) : Parcelable {
    private val id = parcel.readString()!!
    private val side = parcel.readString()!!
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(side)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameTeamRef> {
        override fun createFromParcel(parcel: Parcel): GameTeamRef {
            return GameTeamRef(parcel)
        }

        override fun newArray(size: Int): Array<GameTeamRef?> {
            return arrayOfNulls(size)
        }
    }
}
