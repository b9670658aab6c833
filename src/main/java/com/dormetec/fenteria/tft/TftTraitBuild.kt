/*
 * Pairs a trait key with a unit count and can travel both as JSON, through a Moshi-generated
 * adapter, and as a Parcelable written by hand. writeToParcel and CREATOR must read and write the
 * fields in the same order: string first, then int.
 */
package com.dormetec.fenteria.tft

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TftTraitBuild(
    val traitKey: String,
    val units: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(traitKey)
        dest.writeInt(units)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TftTraitBuild> {
            override fun createFromParcel(parcel: Parcel): TftTraitBuild {
                return TftTraitBuild(
                    traitKey = parcel.readString() as String,
                    units = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TftTraitBuild?> {
                return arrayOfNulls(size)
            }
        }
    }
}
