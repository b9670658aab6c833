/*
 * Combines two description variables, read from JSON keys p1 and p2, and writes both to a Parcel.
 */
package com.dormetec.fenteria.sharedandroid.variables

import android.os.Parcel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.variables.VariableCreator

@JsonClass(generateAdapter = true)
data class MultVariable(
    @Json(name = "p1") val part1:DescriptionVariable,
    @Json(name = "p2") val part2:DescriptionVariable
): DescriptionVariable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records each part's class before its contents, so either part can be any
        // DescriptionVariable type.
        dest.writeParcelable(part1, flags)
        dest.writeParcelable(part2, flags)
    }

    companion object {
        @JvmField val CREATOR = VariableCreator(2)
    }
}
