/*
 * Converts OpGgOverview to and from a JSON object with a single key, sums, which holds a nullable
 * list of OpGgSummonerData. Each list element is read and written by the adapter that Moshi
 * supplies for that element type. If sums is absent, the object is built through a cached
 * reflective constructor, and the mask tells it to use the Kotlin default.
 */
package com.dormetec.fenteria.scrape.build

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.collections.emptySet

class OtherBuild_OpGgBuild_OpGgOverviewJsonAdapter(moshi: Moshi) : JsonAdapter<OtherBuild.OpGgBuild.OpGgOverview>() {
    @Volatile
    private var constructorRef: Constructor<OtherBuild.OpGgBuild.OpGgOverview>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("sums")

    /**
     * The element type is OpGgData.OpGgSummonerData, so element conversion goes through whatever
     * adapter Moshi has registered for that class.
     */
    private val nullableListOfOpGgSummonerDataAdapter: JsonAdapter<List<OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData::class.java),
            emptySet(), "sums")

    override fun fromJson(reader: JsonReader): OtherBuild.OpGgBuild.OpGgOverview {
        reader.beginObject()
        var val__sums: List<OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData>? = null
        // Bits cleared here mark constructor parameters that were present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // sums
                    val__sums = this.nullableListOfOpGgSummonerDataAdapter.fromJson(reader)
                    // An explicit JSON null clears the bit too, so null is passed on instead of
                    // the default.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, which means sums appeared in the JSON.
        if (mask0 == -2) {
            return OtherBuild.OpGgBuild.OpGgOverview(val__sums)
        }
        // A missing value takes the constructor's default, chosen through the mask.
        val localConstructor: Constructor<OtherBuild.OpGgBuild.OpGgOverview> = this.constructorRef
                ?: OtherBuild.OpGgBuild.OpGgOverview::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Here bit 0 is still set, so the constructor fills in the default for sums.
        return localConstructor.newInstance(val__sums, mask0, null)
    }

    /**
     * Always writes the sums key. A null value_ throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: OtherBuild.OpGgBuild.OpGgOverview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sums")
        this.nullableListOfOpGgSummonerDataAdapter.toJson(writer, value_.sums)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 55 is 21 characters for the prefix, 33 for the type name and 1 for the
        // closing parenthesis.
        return buildString(55) {
                    append("GeneratedJsonAdapter(").append("OtherBuild.OpGgBuild.OpGgOverview").append(")") }
    }
}
