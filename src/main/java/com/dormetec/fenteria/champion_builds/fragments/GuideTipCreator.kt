/*
 * Rebuilds a Tip.GuideTip from a Parcel and allocates arrays of them for Android's Parcelable
 * machinery.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.Tip

class GuideTipCreator : Parcelable.Creator<Tip.GuideTip> {
    override fun createFromParcel(parcel: Parcel): Tip.GuideTip {
        // The read order is url, rating, note, guide id; a writer using any other order yields
        // shifted fields.
        val url = parcel.readString()
        val rating = parcel.readDouble()
        val note = parcel.readString()
        val guideId = parcel.readLong()
        return Tip.GuideTip(url, rating, note, guideId)
    }

    override fun newArray(size: Int): Array<Tip.GuideTip?> = arrayOfNulls(size)
}
