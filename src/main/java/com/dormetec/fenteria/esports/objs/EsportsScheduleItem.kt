/*
 * Describes one entry in an esports schedule, with its start time, state, type, block name,
 * optional league and match references, tournament ID and patch. The entry is parsed by a
 * generated Moshi adapter and sent between Android components through its own Parcelable code.
 * That code writes each optional nested object as an int flag followed by the object's fields.
 * getMatchFormatLabel turns the match strategy into a "best of" or "play all" label for display.
 */
package com.dormetec.fenteria.esports.objs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EsportsScheduleItem(
    val startTime: Long,
    val state: String,
    val type: String,
    val blockName: String,
    val league: LeagueRef?,
    val match: MatchData?,
    val tournamentId: String?,
    val patch: String?
) : Parcelable {
    /**
     * Picks the format resource by the strategy type and fills it with the strategy count.
     * Reaching either string branch means match and strategy were non-null when the subject was
     * read. Any other type, or a missing match or strategy, returns null.
     */
    fun getMatchFormatLabel(ctx: Context): String? {
        return when (match?.strategy?.type) {
            "bestOf" -> ctx.getString(R.string.bo_x_format, match!!.strategy!!.count)
            "playAll" -> ctx.getString(R.string.bb_x_format, match!!.strategy!!.count)
            else -> null
        }
    }

    companion object CREATOR : Parcelable.Creator<EsportsScheduleItem> {
        override fun createFromParcel(parcel: Parcel): EsportsScheduleItem {
            // Reads fields in exactly the order writeToParcel writes them. The three !! reads
            // throw if the parcel holds null for state, type or blockName.
            return EsportsScheduleItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let {
                    // A flag of 0 means writeToParcel wrote no league. Otherwise the league's
                    // fields follow inline and are read with its CREATOR.
                    if (it == 0) null else LeagueRef.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else MatchData.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EsportsScheduleItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startTime)
        parcel.writeString(state)
        parcel.writeString(type)
        parcel.writeString(blockName)
        // The nested object is written inline after a presence flag, not through writeParcelable,
        // so createFromParcel must call the matching CREATOR directly.
        if (league == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            league.writeToParcel(parcel, flags)
        }
        if (match == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            match.writeToParcel(parcel, flags)
        }
        parcel.writeString(tournamentId)
        parcel.writeString(patch)
    }

    override fun describeContents(): Int {
        return 0
    }
}
