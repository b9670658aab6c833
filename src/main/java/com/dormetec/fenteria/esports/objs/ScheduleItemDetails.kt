/*
 * Carries one schedule event through a Parcel: id, type, tournament, league and match. Every field
 * is asserted non-null on reading, and writeToParcel writes these five fields in the order they
 * are read.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class ScheduleItemDetails(parcel: Parcel) : Parcelable {
    private val id = parcel.readString()!!
    private val type = parcel.readString()!!
    private val tournament = parcel.readParcelable<TournamentRef>(TournamentRef::class.java.classLoader)!!
    private val league = parcel.readParcelable<LeagueRef>(LeagueRef::class.java.classLoader)!!
    /**
     * The only public field; from it the games and their VOD entries can be reached.
     */
    val match = parcel.readParcelable<MatchDataComplete>(MatchDataComplete::class.java.classLoader)!!
    private val stream = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeParcelable(tournament, flags)
        parcel.writeParcelable(league, flags)
        parcel.writeParcelable(match, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleItemDetails> {
        override fun createFromParcel(parcel: Parcel): ScheduleItemDetails {
            return ScheduleItemDetails(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleItemDetails?> {
            return arrayOfNulls(size)
        }
    }
}
