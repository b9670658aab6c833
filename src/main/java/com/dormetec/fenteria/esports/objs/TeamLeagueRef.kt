/*
 * Holds a team's league name and region, and writes both strings to a Parcel and reads them back
 * in the same order, name before region. As a plain class it gets no equals or hashCode from
 * Kotlin, so two instances compare by identity.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TeamLeagueRef(val name: String?, val region: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
            dest.writeString(region)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TeamLeagueRef> {
            override fun createFromParcel(`in`: Parcel): TeamLeagueRef = TeamLeagueRef(`in`.readString(), `in`.readString())

            override fun newArray(size: Int): Array<TeamLeagueRef?> = arrayOfNulls(size)
        }
    }
}
