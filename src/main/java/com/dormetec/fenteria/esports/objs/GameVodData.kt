/*
 * Carries one VOD entry through a Parcel: id, parameter, locale, provider and a long offset. Only
 * parameter and locale are public, and every string read is asserted non-null.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class GameVodData(parcel: Parcel) : Parcelable {
    private val id = parcel.readString()!!
    val parameter = parcel.readString()!!
    val locale: String = parcel.readString()!!
    private val provider = parcel.readString()!!
    private val offset = parcel.readLong()

    /**
     * The write order must match the constructor's read order exactly, with four strings and then
     * the long; moving any field misaligns every field after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(parameter)
        parcel.writeString(locale)
        parcel.writeString(provider)
        parcel.writeLong(offset)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameVodData> {
        override fun createFromParcel(parcel: Parcel): GameVodData {
            return GameVodData(parcel)
        }

        override fun newArray(size: Int): Array<GameVodData?> {
            return arrayOfNulls(size)
        }
    }
}
