/*
 * Converts an EventDetailsLeague to and from a JSON object. Every field is optional, and unlike
 * the required-field adapters, this one never throws for a missing or null key. Each known key is
 * read through one nullable String adapter, and unknown keys are skipped. toJson writes all four
 * keys in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

internal class EventDetailsLeagueJsonAdapter(moshi: Moshi) : JsonAdapter<EventDetailsLeague>() {

    private val options = JsonReader.Options.of("id", "slug", "image", "name")

    /**
     * This single nullable adapter is shared by all four fields, since each field is a String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

    override fun fromJson(reader_: JsonReader): EventDetailsLeague {
        reader_.beginObject()

        var id: String? = null
        var slug: String? = null
        var image: String? = null
        var name: String? = null
        while (reader_.hasNext()) {
            when (reader_.selectName(options)) {
                0 -> {
                    // A JSON null and an absent key both leave id null. A repeated key overwrites
                    // the earlier value.
                    id = nullableStringAdapter.fromJson(reader_)
                }

                1 -> {
                    slug = nullableStringAdapter.fromJson(reader_)
                }

                2 -> {
                    image = nullableStringAdapter.fromJson(reader_)
                }

                3 -> {
                    name = nullableStringAdapter.fromJson(reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // No check is made here, so an empty object {} yields a league whose four fields are all
        // null.
        return EventDetailsLeague(
            id = id,
            slug = slug,
            image = image,
            name = name
        )
    }

    override fun toJson(writer_: JsonWriter, value_: EventDetailsLeague?) {
        // Only the league object itself must be non-null. Its null fields are passed on to
        // nullableStringAdapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()

        writer_.name("id")
        nullableStringAdapter.toJson(writer_, value_.id)

        writer_.name("slug")
        nullableStringAdapter.toJson(writer_, value_.slug)

        writer_.name("image")
        nullableStringAdapter.toJson(writer_, value_.image)

        writer_.name("name")
        nullableStringAdapter.toJson(writer_, value_.name)

        writer_.endObject()
    }

    override fun toString(): String {
        return buildString(40) { append("GeneratedJsonAdapter(EventDetailsLeague)") }
    }

}
