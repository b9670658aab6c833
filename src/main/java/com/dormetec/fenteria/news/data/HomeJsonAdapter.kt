/*
 * Converts Home to and from a JSON object with Moshi, mapping "uid" through a String adapter and
 * "url" through an adapter for URL. fromJson clears one mask bit for each key it reads and uses
 * the mask to pick the plain constructor or the Kotlin defaults constructor. toJson writes both
 * names.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class HomeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Home>() {
    /**
     * Index 0 is "uid" and index 1 is "url", matching the when branches in fromJson.
     */
    private val options: Options = Options.of(
        "uid",
        "url"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uid")
    private val nullableURLAdapter: JsonAdapter<URL?> = moshi.adapter(URL::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<Home>? = null
    
    override fun fromJson(reader: JsonReader): Home {
        reader.beginObject()
        var _uid: String? = null
        var _url: URL? = null
        // Bit 0 tracks "uid" and bit 1 tracks "url"; a set bit means that property takes its
        // default.
        var _mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _uid = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x01.inv()
                }
                1 -> {
                    _url = nullableURLAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x02.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared. With only "uid" present the mask is -2, bit 1 stays
        // set, and the defaults constructor leaves url null.
        return if (_mask0 == -4) {
            Home(
                uid = _uid,
                url = _url
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Home> = this.constructorRef ?: Home::class.java.getDeclaredConstructor(String::class.java, URL::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            localConstructor.newInstance(
                _uid,
                _url,
                _mask0,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: Home?) {
        // Null input is rejected; callers needing null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("url")
        nullableURLAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
    
    /**
     * 26 is the 21-character prefix plus 4 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Home").append(')')
    }
}
