/*
 * Parcels a player's or team's ranked standing in one queue, writing each field in writeToParcel
 * and reading it in the constructor in the same order. The two enums travel as their constant
 * names, with null written as QueueType.UNKNOWN or Tier.UNRANKED, so a null enum comes back as
 * that fallback constant rather than as null.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto

import android.os.Parcel
import android.os.Parcelable

import com.dormetec.fenteria.summoner_lookup.enums.QueueType
import com.dormetec.fenteria.summoner_lookup.enums.Tier

class LeaguePosition : Parcelable {
    val rank: String?
    val queueType: QueueType?
    private val isHotStreak: Boolean
    val miniSeries: LeagueEntry.MiniSeriesInfo?
    val wins: Int
    private val isVeteran: Boolean
    val losses: Int
    private val playerOrTeamId: String?
    private val playerOrTeamName: String?
    private val isInactive: Boolean
    private val isFreshBlood: Boolean
    val tier: Tier?
    val leaguePoints: Int

    constructor(parcel: Parcel) {
        rank = parcel.readString()
        // valueOf needs a name that matches a QueueType constant exactly and throws otherwise; the
        // writer always sends a constant name, so parcels it produced satisfy this.
        queueType = QueueType.valueOf(checkNotNull(parcel.readString()))
        isHotStreak = parcel.readByte() != 0.toByte()
        // A null miniSeries written by writeParcelable reads back as null here.
        miniSeries = parcel.readParcelable(LeagueEntry.MiniSeriesInfo::class.java.classLoader)
        wins = parcel.readInt()
        isVeteran = parcel.readByte() != 0.toByte()
        losses = parcel.readInt()
        playerOrTeamId = parcel.readString()
        playerOrTeamName = parcel.readString()
        isInactive = parcel.readByte() != 0.toByte()
        isFreshBlood = parcel.readByte() != 0.toByte()
        tier = Tier.valueOf(checkNotNull(parcel.readString()))
        leaguePoints = parcel.readInt()
        leagueId = parcel.readString()
    }

    val leagueId: String?

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(rank)
            // Missing enums are written as their fallback values
            writeString(queueType?.name ?: QueueType.UNKNOWN.name)
            writeByte(if (isHotStreak) 1 else 0)
            writeParcelable(miniSeries, flags)
            writeInt(wins)
            writeByte(if (isVeteran) 1 else 0)
            writeInt(losses)
            writeString(playerOrTeamId)
            writeString(playerOrTeamName)
            writeByte(if (isInactive) 1 else 0)
            writeByte(if (isFreshBlood) 1 else 0)
            writeString(tier?.name ?: Tier.UNRANKED.name)
            writeInt(leaguePoints)
            writeString(leagueId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeaguePosition> {
        override fun createFromParcel(parcel: Parcel): LeaguePosition {
            return LeaguePosition(parcel)
        }

        override fun newArray(size: Int): Array<LeaguePosition?> {
            return arrayOfNulls(size)
        }
    }
}
