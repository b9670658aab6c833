/*
 * Holds six optional LinkData values for a video and carries them through an Android Parcel as
 * well as JSON. writeToParcel writes each field in the order pb, gs, highlights, pov, og, r as an
 * int flag, followed by that LinkData's own parcel data when present. Creator reads them back in
 * the same order through the constructor's positional arguments, so both sides must change
 * together.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VodData(val pb: LinkData?,
              val gs: LinkData?,
              val highlights: LinkData?,
              val pov: LinkData?,
              val og: LinkData?,
              val r: LinkData?) : Parcelable {

    /**
     * True when any of pb, gs, highlights, pov or og has a non-null url; r is not examined, and a
     * LinkData whose url is null counts as no link.
     */
    fun hasAnyLink(): Boolean {
        return gs?.url != null ||
                highlights?.url != null ||
                og?.url != null ||
                pb?.url != null ||
                pov?.url != null
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks null and 1 marks a present value; with pb null and gs set, the parcel
        // starts 0, 1, then gs's data.
        if (pb == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pb.writeToParcel(dest, flags)
        }
        if (gs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            gs.writeToParcel(dest, flags)
        }
        if (highlights == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            highlights.writeToParcel(dest, flags)
        }
        if (pov == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pov.writeToParcel(dest, flags)
        }
        if (og == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            og.writeToParcel(dest, flags)
        }
        if (r == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            r.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<VodData> {
        override fun createFromParcel(source: Parcel): VodData {
            // Each readInt consumes one flag before its optional payload, so argument order must
            // match the write order above.
            return VodData(
                    if (source.readInt() == 0) null else LinkData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else LinkData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else LinkData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else LinkData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else LinkData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else LinkData.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<VodData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VodData> = Creator()
    }
}
