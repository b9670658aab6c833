/*
 * Converts an EventDetailsTournamentRef to and from a JSON object whose known key is id. id may be
 * absent or null, and unknown keys are skipped. Reading never fails over a missing id, and toJson
 * always writes the id key.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

internal class EventDetailsTournamentRefJsonAdapter(moshi: Moshi) : JsonAdapter<EventDetailsTournamentRef>() {

    private val options = JsonReader.Options.of("id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

    override fun fromJson(reader_: JsonReader): EventDetailsTournamentRef {
        reader_.beginObject()

        var id: String? = null
        while (reader_.hasNext()) {
            when (reader_.selectName(options)) {
                0 -> {
                    // A null or absent id both leave id null, and if id repeats, the last value
                    // wins.
                    id = nullableStringAdapter.fromJson(reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // No missing-property check is made, so {} gives a reference with a null id.
        return EventDetailsTournamentRef(
            id = id
        )
    }

    override fun toJson(writer_: JsonWriter, value_: EventDetailsTournamentRef?) {
        // Only the wrapper object must be non-null, and its id may still be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()

        writer_.name("id")
        nullableStringAdapter.toJson(writer_, value_.id)

        writer_.endObject()
    }

    override fun toString(): String {
        return buildString(47) { append("GeneratedJsonAdapter(EventDetailsTournamentRef)") }
    }

}
