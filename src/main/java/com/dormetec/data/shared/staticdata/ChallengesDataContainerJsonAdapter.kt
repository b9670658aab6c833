package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2

class ChallengesDataContainerJsonAdapter(
        moshi: A_2
) : k_2<ChallengesDataContainer>() {
    /**
     * Positions set the when branches: allChallenges 0, allTitles 1, challengeMetadata 2, version
     * 3.
     */
    private val options: o_2 = o_2.a("allChallenges",
            "allTitles", "challengeMetadata", "version")
    private val listChallengeInfoAdapter: k_2<List<ChallengeInfo>> =
            moshi.b(F_2.f(List::class.java, ChallengeInfo::class.java),
                    emptySet(), "allChallenges")

    private val listTitleInfoAdapter: k_2<List<ChallengeTitleInfo>> =
            moshi.b(F_2.f(List::class.java, ChallengeTitleInfo::class.java),
                    emptySet(), "allTitles")

    /**
     * challengeMetadata is a single object, not a list, and cannot be null.
     */
    private val metadataAdapter: k_2<ChallengeMetadata> =
            moshi.b(ChallengeMetadata::class.java,
                    emptySet(), "challengeMetadata")

    private val stringAdapter: k_2<String> = moshi.b(String::class.java,
            emptySet(), "version")

    /**
     * All four fields are required, and an empty list is accepted but a null or missing one is
     * not. Unknown names are skipped, and for a repeated name the last value wins.
     */
    override fun a(reader: JsonReader): ChallengesDataContainer {
        var allChallenges: List<ChallengeInfo>? = null
        var allTitles: List<ChallengeTitleInfo>? = null
        var challengeMetadata: ChallengeMetadata? = null
        var version: String? = null
        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                0 -> allChallenges =
                        listChallengeInfoAdapter.a(reader) ?: throw e_2.j("allChallenges", "allChallenges", reader)

                1 -> allTitles =
                        listTitleInfoAdapter.a(reader) ?: throw e_2.j("allTitles",
                                "allTitles", reader)

                2 -> challengeMetadata =
                        metadataAdapter.a(reader) ?: throw e_2.j("challengeMetadata",
                                "challengeMetadata", reader)

                3 -> version = stringAdapter.a(reader) ?: throw e_2.j("version", "version",
                        reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.P()
                }
            }
        }
        // Absence is checked after the object ends, in constructor order, so the first missing
        // field is the one reported.
        reader.h()
        return ChallengesDataContainer(
                allChallenges = allChallenges ?: throw e_2.e("allChallenges",
                        "allChallenges", reader),
                allTitles = allTitles ?: throw e_2.e("allTitles", "allTitles",
                        reader),
                challengeMetadata = challengeMetadata ?: throw e_2.e("challengeMetadata",
                        "challengeMetadata", reader),
                version = version ?: throw e_2.e("version", "version", reader)
        )
    }

    /**
     * Writes fields in options order, and a null value throws.
     */
    override fun f(writer: t_2, value: ChallengesDataContainer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("allChallenges")

        listChallengeInfoAdapter.f(writer,
                value.allChallenges)
        writer.i("allTitles")

        listTitleInfoAdapter.f(writer, value.allTitles)
        writer.i("challengeMetadata")

        metadataAdapter.f(writer, value.challengeMetadata)
        writer.i("version")

        stringAdapter.f(writer, value.version)
        writer.g()
    }

    /**
     * 45 = 21 + 23 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ChallengesDataContainer").append(')')
    }
}
