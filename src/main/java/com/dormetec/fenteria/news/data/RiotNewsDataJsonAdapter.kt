/*
 * Converts RiotNewsData to and from JSON. It recognises four keys and passes each value to a Moshi
 * adapter; the result key goes to Result's adapter, so one call here parses the whole nested tree.
 * Unknown keys are skipped. A four-bit mask records which keys appeared and chooses between the
 * primary constructor and the reflected synthetic one that applies defaults. toJson writes the
 * four keys in order and rejects a null value.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.util.UiHelpers

class RiotNewsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiotNewsData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("componentChunkName", "path", "result", "staticQueryHashes")
    /**
     * Used for both componentChunkName and path.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "componentChunkName")
    private val nullableResultAdapter: JsonAdapter<Result?> =
        moshi.adapter(Result::class.java, emptySet(), "result")
    /**
     * A parameterized List<String> type lets Moshi resolve a list adapter with String elements.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "staticQueryHashes"
        )

    @Volatile
    private var constructorRef: Constructor<RiotNewsData>? = null

    override fun fromJson(
        reader: JsonReader
    ): RiotNewsData? {
        reader.beginObject()
        // Bits 0 to 3 follow the options order: componentChunkName, path, result,
        // staticQueryHashes.
        var mask = -1
        var componentChunkName: String? = null
        var path: String? = null
        var result: Result? = null
        var staticQueryHashes: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    componentChunkName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    result = nullableResultAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    staticQueryHashes = nullableListOfStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, and it gives the same null that
                    // the default would give here.
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared (0xFFFFFFF0); any missing key keeps its bit set
        // and fails this test.
        return if (mask == -16) {
            RiotNewsData(
                componentChunkName, path, result, staticQueryHashes
            )
        } else {
            // Absent fields keep their defaults through the synthetic constructor
            var localConstructor = constructorRef
            // Normally the lookup runs once per adapter instance, because the result is kept in
            // constructorRef.
            if (localConstructor == null) {
                localConstructor = RiotNewsData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Result::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Bits left set in mask mark the parameters whose default applies, and the trailing
            // null fills the marker parameter.
            localConstructor.newInstance(
                componentChunkName, path, result, staticQueryHashes,
                mask, null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: RiotNewsData?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key goes to its adapter in options order, null or not.
        writer.beginObject()
        writer.name("componentChunkName")
        nullableStringAdapter.toJson(writer, value.componentChunkName)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("result")
        nullableResultAdapter.toJson(writer, value.result)
        writer.name("staticQueryHashes")
        nullableListOfStringAdapter.toJson(writer, value.staticQueryHashes)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the length of the label string.
        return UiHelpers.buildStringWithCapacity(
            34,
            "GeneratedJsonAdapter(RiotNewsData)",
            "toString(...)"
        )
    }
}
