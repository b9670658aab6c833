/*
 * Converts OpGgSummonerData to and from a JSON object with the keys sums, pickRate, winRate and
 * sampleSize, using Moshi. Only sums is passed to the constructor. pickRate, winRate and
 * sampleSize are assigned to the built object afterwards, and each keeps the object's own value
 * when its key is absent. If sums is missing, the object is built through a reflective constructor
 * that takes a bit mask, so the Kotlin default applies. That constructor is cached in a field.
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

class OtherBuild_OpGgBuild_OpGgData_OpGgSummonerDataJsonAdapter(moshi: Moshi) : JsonAdapter<OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData>() {
    /**
     * The constructor is looked up the first time a default is needed and then reused. Volatile
     * makes the stored value visible to other threads. Two threads that race may each look it up,
     * and either result gets stored.
     */
    @Volatile
    private var constructorRef: Constructor<OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData>? = null

    /**
     * The order of these names gives the indices 0 to 3 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sums", "pickRate", "winRate", "sampleSize")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "sums")

    /**
     * This one Float adapter reads and writes both pickRate and winRate.
     */
    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "pickRate")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "sampleSize")

    override fun fromJson(reader: JsonReader): OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData {
        reader.beginObject()
        var val__sums: List<String>? = null
        var val_pickRate: Float? = null
        var val_winRate: Float? = null
        var val_sampleSize: Int? = null
        // Bits cleared here mark constructor parameters that were present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // sums
                    val__sums = this.nullableListOfStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed to the constructor instead of the default.
                    mask0 = mask0 and 1.inv()
                }
                // These three keys are not constructor parameters, so they leave the mask alone. A
                // JSON null for any of them throws through unexpectedNull, because their types are
                // primitive.
                1 -> {
                    // pickRate
                    val_pickRate = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickRate", "pickRate", reader)
                }
                2 -> {
                    // winRate
                    val_winRate = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("winRate", "winRate", reader)
                }
                3 -> {
                    // sampleSize
                    val_sampleSize = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sampleSize", "sampleSize", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result : OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData
        // -1 has every bit set, and clearing bit 0 leaves -2. So -2 means sums was present, for
        // example with {"sums":null}, and the plain constructor can be used.
        if (mask0 == -2) {
            result = OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData(val__sums)
        } else {
            // A missing value takes the constructor's default, chosen through the mask.
            val localConstructor: Constructor<OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData> = this.constructorRef
                    ?: OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bit 0 is still set in the mask, which tells the constructor to use the default for
            // sums. The trailing null fills the marker parameter.
            result = localConstructor.newInstance(val__sums, mask0, null)
        }
        // When a key was absent, the object keeps the value it got from its constructor or
        // initializer.
        result.pickRate = val_pickRate ?: result.pickRate
        result.winRate = val_winRate ?: result.winRate
        result.sampleSize = val_sampleSize ?: result.sampleSize
        return result
    }

    /**
     * All four keys are written every time, in a fixed order. A null value_ is rejected, not
     * written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sums")
        this.nullableListOfStringAdapter.toJson(writer, value_.sums)
        writer.name("pickRate")
        this.floatAdapter.toJson(writer, value_.pickRate)
        writer.name("winRate")
        this.floatAdapter.toJson(writer, value_.winRate)
        writer.name("sampleSize")
        this.intAdapter.toJson(writer, value_.sampleSize)
        writer.endObject()
    }

    /**
     * The capacity 68 is the exact length: 21 characters for the prefix, 46 for the type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(68) {
                    append("GeneratedJsonAdapter(").append("OtherBuild.OpGgBuild.OpGgData.OpGgSummonerData").append(")") }
    }
}
