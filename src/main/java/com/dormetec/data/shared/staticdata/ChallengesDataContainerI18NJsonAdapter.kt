/*
 * Converts ChallengesDataContainerI18N to and from a JSON object with allChallenges, allTitles and
 * version. The constructor asks Moshi for list adapters keyed by parameterized List types. Parsing
 * each list is therefore delegated to whatever adapter Moshi resolves for the element class.
 * fromJson fills nullable locals in any key order, skips unknown keys and builds the container
 * after endObject. toJson writes the three keys in declaration order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ChallengesDataContainerI18NJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ChallengesDataContainerI18N>() {
    /**
     * Indices 0, 1 and 2 map to allChallenges, allTitles and version in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allChallenges",
            "allTitles", "version")

    /**
     * Types.newParameterizedType builds the List<ChallengeInfoI18N> type, so Moshi returns a
     * collection adapter that reads a JSON array element by element.
     */
    private val listChallengeInfoI18NAdapter: JsonAdapter<List<ChallengeInfoI18N>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ChallengeInfoI18N::class.java), emptySet(), "allChallenges")

    private val listTitleInfoI18NAdapter: JsonAdapter<List<ChallengeTitleInfoI18N>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ChallengeTitleInfoI18N::class.java), emptySet(), "allTitles")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "version")

    override fun fromJson(reader: JsonReader): ChallengesDataContainerI18N {
        var allChallenges: List<ChallengeInfoI18N>? = null
        var allTitles: List<ChallengeTitleInfoI18N>? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the array is rejected, but an empty array yields an empty list
                // and is accepted.
                0 -> allChallenges =
                        listChallengeInfoI18NAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allChallenges", "allChallenges", reader)

                1 -> allTitles =
                        listTitleInfoI18NAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allTitles",
                                "allTitles", reader)

                2 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
                                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws missingProperty. The checks run in the order allChallenges,
        // allTitles, version, so the first missing key is the one reported.
        return ChallengesDataContainerI18N(
                allChallenges = allChallenges ?: throw Util.missingProperty("allChallenges",
                        "allChallenges", reader),
                allTitles = allTitles ?: throw Util.missingProperty("allTitles", "allTitles",
                        reader),
                version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChallengesDataContainerI18N?) {
        // Throws NullPointerException on null; use nullSafe() for nullable writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allChallenges")
        listChallengeInfoI18NAdapter.toJson(writer,
                value.allChallenges)
        writer.name("allTitles")
        listTitleInfoI18NAdapter.toJson(writer, value.allTitles)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ChallengesDataContainerI18N").append(')')
    }
}
