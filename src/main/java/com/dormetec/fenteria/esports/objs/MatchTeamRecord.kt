/*
 * Holds a team's win and loss counts as two ints. The generated Moshi adapter parses it from JSON,
 * and it travels through a Parcel as wins then losses.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchTeamRecord(
    val wins: Int,
    val losses: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(wins)
        parcel.writeInt(losses)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchTeamRecord> {
        override fun createFromParcel(parcel: Parcel): MatchTeamRecord {
            // Reads the two ints in the order they were written; swapping them would exchange wins
            // and losses.
            return MatchTeamRecord(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MatchTeamRecord?> {
            return arrayOfNulls(size)
        }
    }
}
