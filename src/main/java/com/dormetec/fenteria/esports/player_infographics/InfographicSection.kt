/*
 * Parcelable wrapper around a single InfographicSectionType, with equality and hash based only on
 * that type. It writes just the constant's name to the parcel, and CREATOR rebuilds the section by
 * looking that name up again.
 */
package com.dormetec.fenteria.esports.player_infographics

import android.os.Parcel
import android.os.Parcelable

class InfographicSection(val type: InfographicSectionType) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is stored, so renaming a constant breaks restoring sections that were
        // parcelled earlier.
        dest.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfographicSection) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "InfographicSection(type=$type)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InfographicSection> = object : Parcelable.Creator<InfographicSection> {
            override fun createFromParcel(parcel: Parcel): InfographicSection {
                // A null string throws NullPointerException, and a name that matches no constant
                // makes valueOf throw IllegalArgumentException.
                return InfographicSection(InfographicSectionType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<InfographicSection?> {
                return arrayOfNulls(size)
            }
        }

    }
}
