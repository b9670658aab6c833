/*
 * Converts a ChallengeLeaderboardResult to and from a JSON object with the keys data,
 * nextUpdateTimeMs and fetchedTimestampMs. fromJson collects each key into a nullable local and
 * checks required fields once the object ends. data and nextUpdateTimeMs must be present and
 * non-null, while fetchedTimestampMs may be absent or null. The entry list is decoded by whatever
 * adapter the Moshi instance supplies for ChallengeLeaderboardEntry, such as
 * ChallengeLeaderboardEntryJsonAdapter.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ChallengeLeaderboardResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeLeaderboardResult>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is data, 1 is
     * nextUpdateTimeMs and 2 is fetchedTimestampMs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "nextUpdateTimeMs", "fetchedTimestampMs")

    /**
     * The element type is built as List<ChallengeLeaderboardEntry>, so Moshi applies the entry
     * adapter to each array element.
     */
    private val listOfChallengeLeaderboardEntryAdapter: JsonAdapter<List<ChallengeLeaderboardEntry>> =
        moshi.adapter(
        Types.newParameterizedType(List::class.java, ChallengeLeaderboardEntry::class.java), emptySet(), "data")

    /**
     * The primitive long type is asked for here, so this adapter serves the required timestamp.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "nextUpdateTimeMs"
    )

    /**
     * The boxed Long type lets this adapter return null for a JSON null, which the optional
     * fetchedTimestampMs field needs.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "fetchedTimestampMs"
    )

    override fun fromJson(reader: JsonReader): ChallengeLeaderboardResult {
        var data: List<ChallengeLeaderboardEntry>? = null
        var nextUpdateTimeMs: Long? = null
        var fetchedTimestampMs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfChallengeLeaderboardEntryAdapter.fromJson(reader)
                    if (data == null) {
                        throw unexpectedNull("data_", "data", reader)
                    }
                }

                // An explicit null fails at once, while an absent key is caught only at
                // construction by missingProperty.
                1 -> nextUpdateTimeMs = longAdapter.fromJson(reader) ?: throw unexpectedNull("nextUpdateTimeMs", "nextUpdateTimeMs", reader)

                // No null check here: a JSON null and an absent key both leave fetchedTimestampMs
                // as null in the result.
                2 -> fetchedTimestampMs = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped along with their values, so newer response fields
                    // do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChallengeLeaderboardResult(
            data = data ?: throw missingProperty("data_", "data", reader),
            nextUpdateTimeMs = nextUpdateTimeMs ?: throw missingProperty("nextUpdateTimeMs", "nextUpdateTimeMs", reader),
            fetchedTimestampMs = fetchedTimestampMs
        )
    }

    override fun toJson(writer: JsonWriter, value: ChallengeLeaderboardResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfChallengeLeaderboardEntryAdapter.toJson(writer, value.data)
        writer.name("nextUpdateTimeMs")
        longAdapter.toJson(writer, value.nextUpdateTimeMs)
        writer.name("fetchedTimestampMs")
        // The key is always named here, even when the value is null; the nullable adapter handles
        // writing the null.
        nullableLongAdapter.toJson(writer, value.fetchedTimestampMs)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ChallengeLeaderboardResult").append(')')
    }
}
