/*
 * Holds a team's result in a match as a nullable outcome string and a required game-win count. The
 * generated Moshi adapter parses it from JSON, and it is carried in a Parcel as the string
 * followed by the int.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchTeamResult(
    val outcome: String?,
    val gameWins: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(outcome)
        parcel.writeInt(gameWins)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchTeamResult> {
        override fun createFromParcel(parcel: Parcel): MatchTeamResult {
            return MatchTeamResult(
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MatchTeamResult?> {
            return arrayOfNulls(size)
        }
    }
}
