/*
 * Holds a stream's parameter, locale, provider and offset, read from JSON and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on
 * order: three strings, then an Int flag, then the offset only when the flag is 1.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamDetails(
    val parameter: String?,
    val locale: String?,
    val provider: String?,
    val offset: Long?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parameter)
        dest.writeString(locale)
        dest.writeString(provider)
        // A leading flag marks whether the offset is present
        if (offset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // offset is smart-cast to a non-null Long here, so writeLong receives a plain value.
            dest.writeLong(offset)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamDetails> {
            // Kotlin evaluates arguments left to right, so the reads follow the write order, and
            // the flag is read before readLong.
            override fun createFromParcel(`in`: Parcel): StreamDetails = StreamDetails(`in`.readString(), `in`.readString(),
                    `in`.readString(), if (`in`.readInt() == 0) null else `in`.readLong())

            override fun newArray(size: Int): Array<StreamDetails?> = arrayOfNulls(size)
        }
    }
}
