package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2

class ChallengesDataContainerI18NJsonAdapter(
        moshi: A_2
) : k_2<ChallengesDataContainerI18N>() {
    /**
     * Order fixes the when branches: allChallenges 0, allTitles 1, version 2.
     */
    private val options: o_2 = o_2.a("allChallenges",
            "allTitles", "version")

    private val listChallengeInfoI18NAdapter: k_2<List<ChallengeInfoI18N>> =
            moshi.b(F_2.f(List::class.java,
            ChallengeInfoI18N::class.java), emptySet(), "allChallenges")

    private val listTitleInfoI18NAdapter: k_2<List<ChallengeTitleInfoI18N>> =
            moshi.b(F_2.f(List::class.java,
            ChallengeTitleInfoI18N::class.java), emptySet(), "allTitles")

    private val stringAdapter: k_2<String> = moshi.b(String::class.java,
            emptySet(), "version")

    /**
     * An empty list passes, and only a null or missing list fails. Unknown names are skipped, and
     * a repeated name keeps its last value.
     */
    override fun a(reader: JsonReader): ChallengesDataContainerI18N {
        var allChallenges: List<ChallengeInfoI18N>? = null
        var allTitles: List<ChallengeTitleInfoI18N>? = null
        var version: String? = null
        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                0 -> allChallenges =
                        listChallengeInfoI18NAdapter.a(reader) ?: throw e_2.j("allChallenges", "allChallenges", reader)

                1 -> allTitles =
                        listTitleInfoI18NAdapter.a(reader) ?: throw e_2.j("allTitles",
                                "allTitles", reader)

                2 -> version = stringAdapter.a(reader) ?: throw e_2.j("version", "version",
                                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.P()
                }
            }
        }
        // Missing fields are checked only after the whole object is consumed, so the error names
        // the first absent field in constructor order.
        reader.h()
        return ChallengesDataContainerI18N(
                allChallenges = allChallenges ?: throw e_2.e("allChallenges",
                        "allChallenges", reader),
                allTitles = allTitles ?: throw e_2.e("allTitles", "allTitles",
                        reader),
                version = version ?: throw e_2.e("version", "version", reader)
        )
    }

    /**
     * A null value throws instead of being written.
     */
    override fun f(writer: t_2, value: ChallengesDataContainerI18N?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("allChallenges")
        listChallengeInfoI18NAdapter.f(writer,
                value.allChallenges)
        writer.i("allTitles")
        listTitleInfoI18NAdapter.f(writer, value.allTitles)
        writer.i("version")
        stringAdapter.f(writer, value.version)
        writer.g()
    }

    /**
     * 49 = 21 + 27 + 1, the length of the finished string.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ChallengesDataContainerI18N").append(')')
    }
}
