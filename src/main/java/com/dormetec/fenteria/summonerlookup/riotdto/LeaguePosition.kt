/*
 * Represents a player's or team's standing in one queue. Moshi reads it from JSON, and it can be
 * written to an Android Parcel. A Parcel stores values by position with no keys, so writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order. rankNumber turns the rank
 * numeral into a number.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.summonerlookup.enums.QueueType
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LeaguePosition(
        val rank: String? = null,
        val queueType: QueueType? = null,
        val hotStreak: Boolean = false,
        val miniSeries: LeagueEntry.MiniSeriesInfo? = null,
        val wins: Int = 0,
        val veteran: Boolean = false,
        val losses: Int = 0,
        val playerOrTeamId: String? = null,
        val playerOrTeamName: String? = null,
        val inactive: Boolean = false,
        val freshBlood: Boolean = false,
        val tier: Tier? = null,
        val leaguePoints: Int = 0,
        val leagueId: String?
) : Parcelable {
    val rankNumber: Int?
        get() {
            return when (rank) {
                "I" -> 1
                "II" -> 2
                "III" -> 3
                "IV" -> 4
                "V" -> 5
                else -> null
            }
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(rank)
        // Each nullable value is preceded by a 0 or 1 presence flag, and booleans are stored as 1
        // or 0 ints. Enums are stored by name and restored with valueOf, so renaming a constant
        // breaks reading a name written under the old one.
        if (queueType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(queueType.name)
        }
        writeInt(if (hotStreak) 1 else 0)
        if (miniSeries == null) {
            writeInt(0)
        } else {
            writeInt(1)
            miniSeries.writeToParcel(dest, flags)
        }
        writeInt(wins)
        writeInt(if (veteran) 1 else 0)
        writeInt(losses)
        writeString(playerOrTeamId)
        writeString(playerOrTeamName)
        writeInt(if (inactive) 1 else 0)
        writeInt(if (freshBlood) 1 else 0)
        if (tier == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(tier.name)
        }
        writeInt(leaguePoints)
        writeString(leagueId)
    }

    class Creator : Parcelable.Creator<LeaguePosition> {
        /**
         * The arguments are positional in constructor order, which matches the write order, so
         * each read takes exactly the value written at that position; leagueId has no default and
         * is last in both.
         */
        override fun createFromParcel(source: Parcel) =
                LeaguePosition(
                        source.readString(),
                        if (source.readInt() == 0) null else QueueType.valueOf(source.readString()!!),
                        source.readInt() != 0,
                        if (source.readInt() == 0) null else LeagueEntry.MiniSeriesInfo.CREATOR.createFromParcel(source),
                        source.readInt(),
                        source.readInt() != 0,
                        source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0,
                        source.readInt() != 0,
                        if (source.readInt() == 0) null else Tier.valueOf(source.readString()!!),
                        source.readInt(),
                        source.readString()
                )

        override fun newArray(size: Int) = arrayOfNulls<LeaguePosition>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaguePosition> = Creator()
    }
}
