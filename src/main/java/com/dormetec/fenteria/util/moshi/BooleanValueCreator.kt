/*
 * Rebuilds a StringOrBoolean.BooleanValue from a Parcel by reading the int that writeToParcel
 * wrote, where any nonzero value means true.
 */
package com.dormetec.fenteria.util.moshi

import android.os.Parcel
import android.os.Parcelable

class BooleanValueCreator : Parcelable.Creator<StringOrBoolean.BooleanValue> {
    override fun createFromParcel(parcel: Parcel): StringOrBoolean.BooleanValue {
        return StringOrBoolean.BooleanValue(parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<StringOrBoolean.BooleanValue?> {
        return arrayOfNulls(size)
    }
}
