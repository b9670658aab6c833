/*
 * A Moshi-serializable, Parcelable DescriptionVariable that wraps another DescriptionVariable with
 * an optional tag, kept under the JSON keys "v" and "ta".
 */
package com.dormetec.fenteria.sharedandroid.variables

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.variables.VariableCreator

@JsonClass(generateAdapter = true)
data class TaggedVariable(
    @Json(name = "v") val descVariable: DescriptionVariable,
    @Json(name = "ta") val tag: String? = null
) : DescriptionVariable {
    companion object {
        // Shared creator, selected by index.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TaggedVariable> =
            VariableCreator(8) as Parcelable.Creator<TaggedVariable>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The wrapped variable is written first and the tag second, and the shared creator must
        // read them back in that same order.
        dest.writeParcelable(descVariable, flags)
        dest.writeString(tag)
    }
}
