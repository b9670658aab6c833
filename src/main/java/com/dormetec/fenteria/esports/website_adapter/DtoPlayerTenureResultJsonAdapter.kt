/*
 * Reads and writes DtoPlayerTenureResult as a JSON object whose single "tenureData" key holds a
 * list of DtoPlayerTenureData, which is handed to a list adapter from Moshi. fromJson records in a
 * bit mask whether the key appeared. If it did, the primary constructor is called directly. If
 * not, the Kotlin default-arguments constructor is looked up by reflection, cached, and supplies
 * the empty-list default.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.util.UiHelpers

class DtoPlayerTenureResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<DtoPlayerTenureResult>() {
    /**
     * Cached default-arguments constructor. Volatile makes a value stored by one thread visible to
     * the others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DtoPlayerTenureResult>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("tenureData")

    private val listOfDtoPlayerTenureDataAdapter: JsonAdapter<List<DtoPlayerTenureData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DtoPlayerTenureData::class.java),
            emptySet(),
            "tenureData"
        )

    override fun toJson(
        writer: JsonWriter,
        value_: DtoPlayerTenureResult?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tenureData")
        listOfDtoPlayerTenureDataAdapter.toJson(writer, value_.tenureData)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DtoPlayerTenureResult {
        var tenureData: List<DtoPlayerTenureData>? = null
        // Bit 0 is cleared once tenureData has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null list fails here instead of falling back to the default
                    // empty list.
                    tenureData = listOfDtoPlayerTenureDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tenureData", "tenureData", reader)
                    // Clears bit 0: -1, with all bits set, becomes 0xfffffffe, which is -2 as an
                    // Int.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the only defaultable parameter was read, so no defaults are needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return DtoPlayerTenureResult(
                tenureData = tenureData as List<DtoPlayerTenureData>
            )
        } else {
            // Missing values are filled in by the synthetic default-arguments constructor.
            val localConstructor: Constructor<DtoPlayerTenureResult> = this.constructorRef
                ?: DtoPlayerTenureResult::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to default. With bit 0
            // still set it uses listOf() and ignores the null tenureData, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(tenureData, mask0, null)
        }
    }

    override fun toString(): String {
        return UiHelpers.buildStringWithCapacity(43, "GeneratedJsonAdapter(DtoPlayerTenureResult)", "toString(...)")
    }
}
