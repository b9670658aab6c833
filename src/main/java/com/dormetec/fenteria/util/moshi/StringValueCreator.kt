/*
 * Rebuilds a StringOrBoolean.StringValue from a Parcel. The string read is asserted non-null, so a
 * parcel holding a null string throws.
 */
package com.dormetec.fenteria.util.moshi

import android.os.Parcel
import android.os.Parcelable

class StringValueCreator : Parcelable.Creator<StringOrBoolean.StringValue> {
    override fun createFromParcel(parcel: Parcel): StringOrBoolean.StringValue {
        return StringOrBoolean.StringValue(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<StringOrBoolean.StringValue?> {
        return arrayOfNulls(size)
    }
}
