/*
 * Maps Hero to and from JSON with Moshi, using one delegate adapter per property type and sharing
 * the string adapter between title and description. fromJson walks the object once, keeps each
 * known key's value in a local and clears one bit per key seen. The final mask then decides
 * between the plain constructor and the Kotlin defaults constructor. toJson writes all five names
 * in declaration order.
 */
package com.dormetec.fenteria.news.data

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class HeroJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Hero>() {
    /**
     * Name order here fixes the indices selectName returns, so it must match the when branches
     * below.
     */
    private val options: Options = Options.of(
        "contentEntry",
        "title",
        "description",
        "tagEntries",
        "image"
    )
    /**
     * List elements and image are read as Moshi's untyped values: maps, lists, strings, Doubles,
     * Booleans or null.
     */
    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "contentEntry")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableListOfHeroTagEntryAdapter: JsonAdapter<List<HeroTagEntry>?> = moshi.adapter(Types.newParameterizedType(List::class.java, HeroTagEntry::class.java), emptySet(), "tagEntries")
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "image")

    @Volatile
    private var constructorRef: Constructor<Hero>? = null
    
    override fun fromJson(reader: JsonReader): Hero {
        reader.beginObject()
        var _contentEntry: List<Any?>? = null
        var _title: String? = null
        var _description: String? = null
        var _tagEntries: List<HeroTagEntry>? = null
        var _image: Any? = null
        var _mask0 = -1
        while (reader.hasNext()) {
            // A repeated key is read again and its later value replaces the earlier one; its bit
            // stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    _contentEntry = nullableListOfNullableAnyAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x01.inv()
                }
                1 -> {
                    _title = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x02.inv()
                }
                2 -> {
                    _description = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x04.inv()
                }
                3 -> {
                    _tagEntries = nullableListOfHeroTagEntryAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x08.inv()
                }
                4 -> {
                    _image = nullableAnyAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning all five keys appeared. With only
        // "title" present the mask is -1 and ~0x02 = -3, so the bits for the other four stay set
        // and the defaults constructor fills them with null.
        return if (_mask0 == -32) {
            Hero(
                contentEntry = _contentEntry,
                title = _title,
                description = _description,
                tagEntries = _tagEntries,
                image = _image
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Hero> = this.constructorRef ?: Hero::class.java.getDeclaredConstructor(List::class.java, String::class.java, String::class.java, List::class.java, Any::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            localConstructor.newInstance(
                _contentEntry,
                _title,
                _description,
                _tagEntries,
                _image,
                _mask0,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: Hero?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentEntry")
        nullableListOfNullableAnyAdapter.toJson(writer, value_.contentEntry)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("tagEntries")
        nullableListOfHeroTagEntryAdapter.toJson(writer, value_.tagEntries)
        writer.name("image")
        // Each null property is written or dropped according to the writer's serializeNulls
        // setting.
        nullableAnyAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
    
    /**
     * Capacity 26 is 21 characters of prefix, 4 of the name and 1 parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Hero").append(')')
    }
}
