/*
 * Maps ChampionList to and from a JSON object whose only key is url. fromJson reads the known key,
 * skips the rest, and uses mask0 to track whether url appeared. The result comes from the primary
 * constructor when url appeared, and from Kotlin's synthetic defaults constructor otherwise, which
 * applies the declared default of null.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChampionListJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val nullableURLAdapter: JsonAdapter<URL?> = moshi.adapter(
        URL::class.java, emptySet(),
        "url"
    )

    /**
     * Set lazily from the reflective lookup; the volatile write publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ChampionList>? = null

    override fun fromJson(reader: JsonReader): ChampionList {
        var url: URL? = null
        // One bit per field, cleared when the field was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableURLAdapter.fromJson(reader)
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
        // Example: {"extra": 1} skips extra and leaves mask0 at -1, so the else branch runs; any
        // input with a url key gives 0xfffffffe and the direct call.
        if (mask0 == 0xfffffffe.toInt()) {
            return ChampionList(
                url = url
            )
        } else {
            // Some fields were missing: let the defaults constructor fill them in.
            val localConstructor: Constructor<ChampionList> =
                this.constructorRef ?: ChampionList::class.java.getDeclaredConstructor(
                    URL::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the getDeclaredConstructor signature: the value, the mask, then
            // null for the marker parameter.
            return localConstructor.newInstance(
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChampionList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even for a null url; whether it reaches the output depends on the
        // writer's serializeNulls setting.
        writer.name("url")
        nullableURLAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ChampionList").append(')')
    }
}
