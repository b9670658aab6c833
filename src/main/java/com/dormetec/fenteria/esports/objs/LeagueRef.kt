/*
 * Carries a league's name and slug, both required, and parcels them as two strings written and
 * read back in the same order, name first.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeagueRef(
    val name: String,
    val slug: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name);
        dest.writeString(slug);
    }

    companion object CREATOR : Parcelable.Creator<LeagueRef> {
        override fun createFromParcel(parcel: Parcel): LeagueRef {
            // readString()!! throws if the parcel yields null instead of a string.
            return LeagueRef(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LeagueRef?> {
            return arrayOfNulls(size)
        }
    }
}
