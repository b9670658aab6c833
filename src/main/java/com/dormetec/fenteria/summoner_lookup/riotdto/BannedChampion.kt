/*
 * Carries one champion ban, its champion id and pick turn, through an Android Parcel; the
 * constructor reads both ints and writeToParcel writes them back in the same order.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

import android.os.Parcel
import android.os.Parcelable

class BannedChampion(parcel: Parcel) : Parcelable {
    val championId: Int = parcel.readInt()

    /**
     * pickTurn has no getter and is only carried along when the object is parceled.
     */
    private val pickTurn: Int = parcel.readInt()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must write in the order the property initializers read: championId first, then pickTurn.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(championId)
        dest.writeInt(pickTurn)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannedChampion> =
            object : Parcelable.Creator<BannedChampion> {
                override fun createFromParcel(inParcel: Parcel): BannedChampion {
                    return BannedChampion(inParcel)
                }

                override fun newArray(size: Int): Array<BannedChampion?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
