/*
 * Converts GuideDigest to and from JSON for Moshi. fromJson matches each known name to an index
 * through options, reads its value and clears that field's bit in a mask. If all nine names were
 * seen, it calls the primary constructor. Otherwise it calls the Kotlin defaults constructor,
 * found by reflection and cached in a volatile field, and passes the mask so that absent fields
 * take their declared defaults. toJson writes all nine names in a fixed order.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class GuideDigestJsonAdapter(moshi: Moshi) : JsonAdapter<GuideDigest>() {

    /**
     * The position of each name here is the index that selectName returns, so it must stay in step
     * with the when branches 0 to 8.
     */
    private val options: Options = Options.of("type", "role", "url", "title", "author", "lastUpdated", "views", "likes", "dislikes")

    /**
     * This one adapter serves every Int? field: type, role, views, likes and dislikes.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "lastUpdated")

    /**
     * A null value means the lookup has not run yet. If two threads race, both look up an
     * equivalent constructor and the last write wins, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<GuideDigest>? = null

    override fun fromJson(reader: JsonReader): GuideDigest? {
        // All bits start set. Reading field i clears bit i, so any bit still set at the end marks
        // a field that was absent.
        var mask0 = -1
        var type: Int? = null
        var role: Int? = null
        var url: String? = null
        var title: String? = null
        var author: String? = null
        var lastUpdated: Long? = null
        var views: Int? = null
        var likes: Int? = null
        var dislikes: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    // 0xfffffffe clears only bit 0, the bit for "type". Each later branch clears
                    // the next bit in the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    role = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    lastUpdated = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    views = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    likes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    dislikes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader positioned at
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffe00 means bits 0 to 8 are all cleared, so every field was present. A field given
        // as an explicit JSON null still clears its bit and stays null instead of taking its
        // default. Example: if "views" is missing, bit 6 stays set, the mask is 0xfffffe40 and
        // views defaults to 0.
        return if (mask0 == 0xfffffe00.toInt()) {
            GuideDigest(
                    type = type,
                    role = role,
                    url = url,
                    title = title,
                    author = author,
                    lastUpdated = lastUpdated,
                    views = views,
                    likes = likes,
                    dislikes = dislikes
            )
        } else {
            // The nine field types come first, followed by a primitive int for the mask and the
            // marker type that identifies the synthetic defaults constructor.
            val localConstructor: Constructor<GuideDigest> = this.constructorRef ?:
            GuideDigest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    Long::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Here mask0 tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker slot.
            localConstructor.newInstance(
                    type,
                    role,
                    url,
                    title,
                    author,
                    lastUpdated,
                    views,
                    likes,
                    dislikes,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GuideDigest?) {
        // This adapter rejects a null value. Wrapping it with nullSafe() handles null before this
        // method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)

        writer.name("role")
        nullableIntAdapter.toJson(writer, value_.role)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)

        writer.name("lastUpdated")
        nullableLongAdapter.toJson(writer, value_.lastUpdated)

        writer.name("views")
        nullableIntAdapter.toJson(writer, value_.views)

        writer.name("likes")
        nullableIntAdapter.toJson(writer, value_.likes)

        writer.name("dislikes")
        nullableIntAdapter.toJson(writer, value_.dislikes)
        writer.endObject()
    }

    /**
     * The capacity of 33 equals the length of "GeneratedJsonAdapter(GuideDigest)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GuideDigest").append(')')
    }
}
