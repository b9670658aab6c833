package com.dormetec.fenteria.util.moshi

import android.os.Parcel
import android.os.Parcelable

/**
 * Data with a dynamic json type that can be either a string or a boolean.
 * String values are not validated.
 */
sealed interface StringOrBoolean : Parcelable {
    data class BooleanValue(val value: Boolean) : StringOrBoolean {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans travel as an int, 1 for true and 0 for false, so the creator's read must
            // stay in step.
            dest.writeInt(if (value) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BooleanValue> = BooleanValueCreator()
        }
    }

    data class StringValue(val value: String) : StringOrBoolean {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StringValue> = StringValueCreator()
        }
    }
}
