/*
 * Holds a match strategy as a nullable type string and an integer count. The generated Moshi
 * adapter reads it from JSON, and it is passed between Android components as a Parcel whose fields
 * are written and read in the same order.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchStrategy(
    val type: String?,
    val count: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchStrategy> {
        override fun createFromParcel(parcel: Parcel): MatchStrategy {
            // Reads in the order writeToParcel wrote, type first and then count.
            return MatchStrategy(
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MatchStrategy?> {
            return arrayOfNulls(size)
        }
    }
}
