/*
 * Carries one game through a Parcel: its number, id, state, team references and VOD entries, of
 * which only the VOD list is public. Reads and writes follow the same order, int, two strings,
 * then two typed lists.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class MatchGameData(parcel: Parcel) : Parcelable {
    private val number = parcel.readInt()
    private val id = parcel.readString()!!
    private val state = parcel.readString()!!
    /**
     * Typed lists use the nested classes' CREATOR; either list comes back null if null was
     * written.
     */
    private val teams = parcel.createTypedArrayList(GameTeamRef.CREATOR)
    val vods = parcel.createTypedArrayList(GameVodData.CREATOR)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(number)
        parcel.writeString(id)
        parcel.writeString(state)
        parcel.writeTypedList(teams)
        parcel.writeTypedList(vods)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchGameData> {
        override fun createFromParcel(parcel: Parcel): MatchGameData {
            return MatchGameData(parcel)
        }

        override fun newArray(size: Int): Array<MatchGameData?> {
            return arrayOfNulls(size)
        }
    }

}
