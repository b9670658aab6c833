/*
 * Converts Matchup to and from JSON with Moshi, delegating each field to a boxed nullable adapter.
 * Reading matches each key against options by index and skips unknown keys. A bitmask records
 * whether url was seen, which decides between the plain constructor and the Kotlin
 * default-argument constructor. Writing emits all five names in a fixed order.
 */
package com.dormetec.fenteria.matchups

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MatchupJsonAdapter(moshi: Moshi) : JsonAdapter<Matchup>() {
    /**
     * The order of these names fixes the indices returned by selectName below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("championId", "tip", "rating", "date", "url")
    /**
     * Boxed types let each adapter accept and return JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tip")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rating")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "date")

    /**
     * The reflected default-argument constructor is looked up once and cached. Volatile makes the
     * cached value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Matchup>? = null

    override fun fromJson(reader: JsonReader): Matchup? {
        reader.beginObject()
        // -1 sets every bit. Clearing bit 4 (value 16) marks url as supplied, so mask becomes -17.
        var mask = -1
        var championId: Int? = null
        var tip: String? = null
        var rating: Double? = null
        var date: Long? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> championId = nullableIntAdapter.fromJson(reader)
                1 -> tip = nullableStringAdapter.fromJson(reader)
                2 -> rating = nullableDoubleAdapter.fromJson(reader)
                3 -> date = nullableLongAdapter.fromJson(reader)
                4 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and -17
                }
            }
        }
        reader.endObject()
        // If url was present, the primary constructor is called directly. Otherwise the mask keeps
        // bit 4 set, and the synthetic constructor applies url's default of null.
        return if (mask == -17) {
            Matchup(championId, tip, rating, date, url)
        } else {
            val cons = this.constructorRef ?:
                (@Suppress("UNCHECKED_CAST") (Matchup::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Double::class.javaObjectType, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Matchup>)).also { constructorRef = it }
            @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            cons.newInstance(championId, tip, rating, date, url, mask, null) as Matchup
        }
    }

    override fun toJson(writer: JsonWriter, value: Matchup?) {
        // A null Matchup is rejected; nullSafe must wrap this adapter to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("championId")
        nullableIntAdapter.toJson(writer, value.championId)
        writer.name("tip")
        nullableStringAdapter.toJson(writer, value.tip)
        writer.name("rating")
        nullableDoubleAdapter.toJson(writer, value.rating)
        writer.name("date")
        nullableLongAdapter.toJson(writer, value.date)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Gives a fixed name for debugging output.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Matchup)") }
}
