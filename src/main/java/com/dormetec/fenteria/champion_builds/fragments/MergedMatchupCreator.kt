/*
 * Rebuilds a MergedMatchup from a Parcel: champion id, average rating, the custom-tip flag and a
 * counted list of tips.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.MergedMatchup
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.Tip

class MergedMatchupCreator : Parcelable.Creator<MergedMatchup> {
    override fun createFromParcel(parcel: Parcel): MergedMatchup {
        val championId = parcel.readInt()
        val averageRating = parcel.readDouble()
        // The flag is stored as an int; any nonzero value reads as true.
        val hasCustomTip = parcel.readInt() != 0
        val tipCount = parcel.readInt()
        // tipCount tips follow, each read with this class's loader so that the Tip subclasses
        // resolve; a count of 0 gives an empty list.
        val tips = MutableList(tipCount) {
            parcel.readParcelable<Tip>(MergedMatchup::class.java.classLoader)
        }

        return MergedMatchup(championId, averageRating, hasCustomTip, tips)
    }

    override fun newArray(size: Int): Array<MergedMatchup?> = arrayOfNulls(size)
}
