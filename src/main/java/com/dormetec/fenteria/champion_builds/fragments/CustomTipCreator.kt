/*
 * Rebuilds a Tip.CustomTip from a Parcel and allocates arrays of them for Android's Parcelable
 * machinery.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.Tip

class CustomTipCreator : Parcelable.Creator<Tip.CustomTip> {
    override fun createFromParcel(parcel: Parcel): Tip.CustomTip {
        // The read order, note then rating, must match the order in which the tip was written.
        val note = parcel.readString()
        val rating = parcel.readDouble()
        return Tip.CustomTip(note, rating)
    }

    override fun newArray(size: Int): Array<Tip.CustomTip?> = arrayOfNulls(size)
}
