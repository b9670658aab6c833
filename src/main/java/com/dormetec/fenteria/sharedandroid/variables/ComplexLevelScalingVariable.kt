/*
 * Holds a list of Double values and a flag for percent display, read from JSON under the short
 * keys v and p and written to a Parcel.
 */
package com.dormetec.fenteria.sharedandroid.variables

import android.os.Parcel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.variables.Indexed
import app.variables.VariableCreator

@JsonClass(generateAdapter = true)
data class ComplexLevelScalingVariable(
    @Json(name = "v") val values:List<Double>,
    @Json(name = "p") val displayAsPercent:Boolean
): DescriptionVariable, Indexed {
    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode, toString and
     * copy and ignored in JSON; getIndex always returns 49.
     */
    @Json(ignore = true) val statId = 49

    override fun getIndex() = statId

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list is written as its size followed by each value
        dest.writeInt(values.size)
        for (value in values) {
            dest.writeDouble(value)
        }
        dest.writeInt(if (displayAsPercent) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = VariableCreator(0)
    }
}
