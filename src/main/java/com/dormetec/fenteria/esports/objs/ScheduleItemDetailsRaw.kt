/*
 * The outermost wrapper in the event-details chain, holding one ScheduleItemDetailsIntermediate.
 * It can be built either directly from a value or from a Parcel, and writeToParcel writes data as
 * it is.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class ScheduleItemDetailsRaw : Parcelable {


    /**
     * Nullable because the other constructor accepts a null argument.
     */
    val data: ScheduleItemDetailsIntermediate?

    // The argument is stored as given.
    constructor(data: ScheduleItemDetailsIntermediate?) {
        this.data = data
    }

    constructor(parcel: Parcel) {
        // Unlike the direct constructor, this path requires a non-null entry in the parcel and
        // throws NullPointerException if it reads null.
        data = parcel.readParcelable<ScheduleItemDetailsIntermediate>(ScheduleItemDetailsIntermediate::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleItemDetailsRaw> {
        override fun createFromParcel(parcel: Parcel): ScheduleItemDetailsRaw {
            return ScheduleItemDetailsRaw(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleItemDetailsRaw?> {
            return arrayOfNulls(size)
        }
    }
}
