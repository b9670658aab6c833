/*
 * Converts a PlayerChallengeData.ChallengePreferences to and from a JSON object whose three
 * members, bannerAccent, title and challengeIds, are all optional. Absent keys and explicit nulls
 * both leave the matching constructor argument null, so fromJson never rejects an object for
 * missing data.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types

class PlayerChallengeData_ChallengePreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlayerChallengeData.ChallengePreferences>() {
    private val options: Options = Options.of("bannerAccent", "title", "challengeIds")
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * The whole list may be JSON null. Its element type is the boxed Long class, so each element
     * goes through Moshi's boxed Long adapter.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?>

    init {
        val stringClass = String::class.java
        val emptySet = emptySet<Annotation>()
        // bannerAccent and title share this one String adapter. The name passed here is only the
        // first property it serves.
        nullableStringAdapter = moshi.adapter(stringClass, emptySet, "bannerAccent")
        nullableListOfLongAdapter = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Long::class.javaObjectType
            ), emptySet, "challengeIds"
        )
    }

    override fun fromJson(reader: JsonReader): PlayerChallengeData.ChallengePreferences {
        reader.beginObject()
        var bannerAccent: String? = null
        var title: String? = null
        var challengeIds: List<Long>? = null
        while (reader.hasNext()) {
            // A -1 result leaves the unknown name unread, so both the name and its value are
            // skipped to keep the reader aligned.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // There are no null checks here. Both {"title": null} and {} yield a title of
                // null, and a repeated key keeps its last value.
                0 -> bannerAccent = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> challengeIds = nullableListOfLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PlayerChallengeData.ChallengePreferences(bannerAccent, title, challengeIds)
    }

    /**
     * Throws on a null object. Wrap the adapter with nullSafe to emit JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: PlayerChallengeData.ChallengePreferences?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null member still has its name written. Whether "bannerAccent": null appears in the
        // output, or the pair is dropped, depends on the writer's serializeNulls setting.
        writer.name("bannerAccent")
        nullableStringAdapter.toJson(writer, value.bannerAccent)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("challengeIds")
        nullableListOfLongAdapter.toJson(writer, value.challengeIds)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 62 is 21 + 40 + 1, the length of the string built below.
        return buildString(62) {
            append("GeneratedJsonAdapter(").append("PlayerChallengeData.ChallengePreferences").append(')')
        }
    }
}
