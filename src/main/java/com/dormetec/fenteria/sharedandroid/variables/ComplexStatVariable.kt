/*
 * Pairs a TaggedVariable with an integer statId, which getIndex returns; statId defaults to 0 when
 * JSON omits key s.
 */
package com.dormetec.fenteria.sharedandroid.variables

import android.os.Parcel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.variables.Indexed
import app.variables.VariableCreator

@JsonClass(generateAdapter = true)
class ComplexStatVariable(
    @Json(name = "p") val part:TaggedVariable,
    @Json(name = "s") val statId:Int = 0
): DescriptionVariable, Indexed {
    override fun getIndex() = statId

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // part writes itself inline, without the class name that writeParcelable would add, and
        // statId follows it.
        part.writeToParcel(dest, flags)
        dest.writeInt(statId)
    }

    companion object {
        @JvmField val CREATOR = VariableCreator(1)
    }
}
