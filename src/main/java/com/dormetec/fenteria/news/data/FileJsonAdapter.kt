/*
 * Reads and writes File as a JSON object with the keys url and contentType, using one shared
 * nullable String adapter for both. fromJson clears bit 0 or bit 1 of a mask when it reads url or
 * contentType. If both keys appeared it calls the normal constructor. Otherwise it calls the
 * defaults constructor, found by reflection and cached in constructorRef. toJson rejects a null
 * File and writes both keys.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FileJsonAdapter(moshi: Moshi) : JsonAdapter<File>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("url", "contentType")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<File>? = null

    override fun fromJson(reader: JsonReader): File {
        var url: String? = null
        var contentType: String? = null
        // Bit 0 tracks url and bit 1 tracks contentType. A key that appears with a null value
        // still clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared. For example, JSON with only url gives
        // 0xfffffffe, so contentType gets its default through the reflective path.
        return if (mask == 0xfffffffc.toInt()) {
            File(
                    url = url,
                    contentType = contentType
            )
        } else {
            // The synthetic constructor takes the two values, then the mask, then a marker
            // argument passed as null. Bits still set in the mask select parameter defaults.
            val localConstructor: Constructor<File> = this.constructorRef ?:
            File::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    url,
                    contentType,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, file: File?) {
        if (file == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, file.url)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, file.contentType)
        writer.endObject()
    }

    /**
     * The capacity of 26 matches the length of "GeneratedJsonAdapter(File)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("File").append(')')
    }
}
