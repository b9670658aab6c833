/*
 * Converts ChallengesDataContainer to and from a JSON object holding two arrays, a
 * challengeMetadata object and a version string. Four delegate adapters are obtained from Moshi
 * once at construction and reused on every call. The list adapters come from parameterized List
 * types, and the metadata adapter is whatever Moshi resolves for ChallengeMetadata. fromJson
 * accepts keys in any order, skips unknown ones and requires all four. toJson emits them in
 * declaration order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ChallengesDataContainerJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ChallengesDataContainer>() {
    /**
     * selectName yields 0 for allChallenges, 1 for allTitles, 2 for challengeMetadata and 3 for
     * version. Adding a key means extending both this list and the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allChallenges",
            "allTitles", "challengeMetadata", "version")
    private val listChallengeInfoAdapter: JsonAdapter<List<ChallengeInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ChallengeInfo::class.java),
                    emptySet(), "allChallenges")

    private val listTitleInfoAdapter: JsonAdapter<List<ChallengeTitleInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ChallengeTitleInfo::class.java),
                    emptySet(), "allTitles")

    /**
     * Parsing of the nested object is fully delegated, and exceptions thrown inside it propagate
     * out of this adapter's fromJson call.
     */
    private val metadataAdapter: JsonAdapter<ChallengeMetadata> =
            moshi.adapter(ChallengeMetadata::class.java,
                    emptySet(), "challengeMetadata")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "version")

    override fun fromJson(reader: JsonReader): ChallengesDataContainer {
        var allChallenges: List<ChallengeInfo>? = null
        var allTitles: List<ChallengeTitleInfo>? = null
        var challengeMetadata: ChallengeMetadata? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, an object holding "version":"1" and "extra":5 hits index 3 for version
            // and -1 for extra, whose name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> allChallenges =
                        listChallengeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allChallenges", "allChallenges", reader)

                1 -> allTitles =
                        listTitleInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allTitles",
                                "allTitles", reader)

                // A null challengeMetadata value fails here with unexpectedNull, instead of later
                // as a missing property.
                2 -> challengeMetadata =
                        metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("challengeMetadata",
                                "challengeMetadata", reader)

                3 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
                        reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order, so an object lacking both allTitles and
        // version names allTitles.
        return ChallengesDataContainer(
                allChallenges = allChallenges ?: throw Util.missingProperty("allChallenges",
                        "allChallenges", reader),
                allTitles = allTitles ?: throw Util.missingProperty("allTitles", "allTitles",
                        reader),
                challengeMetadata = challengeMetadata ?: throw Util.missingProperty("challengeMetadata",
                        "challengeMetadata", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    /**
     * Keys are written in a fixed order, whatever order the input had; a null value throws, so
     * wrap the adapter with nullSafe() for nullable fields.
     */
    override fun toJson(writer: JsonWriter, value: ChallengesDataContainer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allChallenges")

        listChallengeInfoAdapter.toJson(writer,
                value.allChallenges)
        writer.name("allTitles")

        listTitleInfoAdapter.toJson(writer, value.allTitles)
        writer.name("challengeMetadata")

        metadataAdapter.toJson(writer, value.challengeMetadata)
        writer.name("version")

        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ChallengesDataContainer").append(')')
    }
}
