/*
 * Wraps one ScheduleItemDetails under the name event. Reading asserts the event is non-null, and
 * writeToParcel writes it back with the same flags, so a round trip keeps the single nested
 * object.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class ScheduleItemDetailsIntermediate(parcel: Parcel) : Parcelable {
    /**
     * Uses ScheduleItemDetails' class loader so that the nested parcelable can be found and
     * rebuilt.
     */
    val event = parcel.readParcelable<ScheduleItemDetails>(ScheduleItemDetails::class.java.classLoader)!!
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(event, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleItemDetailsIntermediate> {
        override fun createFromParcel(parcel: Parcel): ScheduleItemDetailsIntermediate {
            return ScheduleItemDetailsIntermediate(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleItemDetailsIntermediate?> {
            return arrayOfNulls(size)
        }
    }
}
