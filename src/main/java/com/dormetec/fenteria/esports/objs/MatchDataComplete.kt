/*
 * Carries a match's strategy, teams and games through a Parcel; only games is public. The
 * constructor reads the strategy and then two typed lists, and writeToParcel writes them in that
 * same order.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class MatchDataComplete(parcel: Parcel) : Parcelable {
    private val strategy = parcel.readParcelable<MatchStrategy>(MatchStrategy::class.java.classLoader)!!
    /**
     * createTypedArrayList returns null when a null list was written, so teams and games may be
     * null, while the strategy is asserted non-null.
     */
    private val teams = parcel.createTypedArrayList(MatchTeamData.CREATOR)
    val games = parcel.createTypedArrayList(MatchGameData.CREATOR)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(strategy, flags)
        parcel.writeTypedList(teams)
        parcel.writeTypedList(games)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchDataComplete> {
        override fun createFromParcel(parcel: Parcel): MatchDataComplete {
            return MatchDataComplete(parcel)
        }

        override fun newArray(size: Int): Array<MatchDataComplete?> {
            return arrayOfNulls(size)
        }
    }

}
