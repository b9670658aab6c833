/*
 * Parcels one match entry, writing and reading its fields in the same fixed order.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

import android.os.Parcel
import android.os.Parcelable

class MatchReference : Parcelable {
    private val lane: String?
    val gameId: Long
    val champion: Int
    private val platformId: String
    private val season: Int
    val queue: Int
    private val role: String?
    val timestamp: Long


    constructor(parcel: Parcel) {
        lane = parcel.readString()
        gameId = parcel.readLong()
        champion = parcel.readInt()
        // platformId must not be null, since the non-null assertion fails on a null string; lane
        // and role, by contrast, may be null and round-trip as null.
        platformId = parcel.readString()!!
        season = parcel.readInt()
        queue = parcel.readInt()
        role = parcel.readString()
        timestamp = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in step with the constructor: string, long, int, string, two ints, string, long.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(lane)
            writeLong(gameId)
            writeInt(champion)
            writeString(platformId)
            writeInt(season)
            writeInt(queue)
            writeString(role)
            writeLong(timestamp)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchReference> = object : Parcelable.Creator<MatchReference> {
            override fun createFromParcel(inParcel: Parcel): MatchReference {
                return MatchReference(inParcel)
            }

            override fun newArray(size: Int): Array<MatchReference?> {
                return arrayOfNulls(size)
            }
        }
    }
}
