/*
 * Groups champion data types; Skin holds a skin's id, number, name and optional url, and can pass
 * through Android Parcels, written and read back field by field in one order.
 */
package com.dormetec.fenteria.library.champions

import android.os.Parcel
import android.os.Parcelable

class ChampionInfo {

    data class Skin(
        val id: Long,
        val num: Int,
        val name: String,
        var url: String?
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeLong(id)
                writeInt(num)
                writeString(name)
                writeString(url)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Skin> = object : Parcelable.Creator<Skin> {
                // Fields are read in the same order writeToParcel wrote them; url may come back
                // null, but name may not.
                override fun createFromParcel(p: Parcel) = Skin(p.readLong(), p.readInt(), p.readString()!!, p.readString())
                override fun newArray(size: Int) = arrayOfNulls<Skin>(size)
            }
        }
    }

}
