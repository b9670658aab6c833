/*
 * Reads and writes Champion as a JSON object with the single key profileImage. fromJson clears bit
 * 0x1 of a mask when the key is seen, then calls the primary constructor if it was seen, or the
 * cached synthetic defaults constructor if not. toJson always emits the key through the delegated
 * adapter.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChampionJsonAdapter(moshi: Moshi) : JsonAdapter<Champion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profileImage")

    private val nullableURLAdapter: JsonAdapter<URL?> = moshi.adapter(
        URL::class.java, emptySet(),
        "profileImage"
    )

    /**
     * Filled on the first input that lacks profileImage and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<Champion>? = null

    override fun fromJson(reader: JsonReader): Champion {
        var profileImage: URL? = null
        // One bit per field, cleared when the field was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profileImage = nullableURLAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so {"profileImage": null} takes
                    // the direct path while {} does not.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With one field, -1 with bit 0x1 cleared is 0xfffffffe; any other value means
        // profileImage was never seen.
        if (mask0 == 0xfffffffe.toInt()) {
            return Champion(
                profileImage = profileImage
            )
        } else {
            // Some fields were missing: let the defaults constructor fill them in.
            val localConstructor: Constructor<Champion> =
                this.constructorRef ?: Champion::class.java.getDeclaredConstructor(
                    URL::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                profileImage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Champion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profileImage")
        nullableURLAdapter.toJson(writer, value_.profileImage)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Champion").append(')')
    }
}
