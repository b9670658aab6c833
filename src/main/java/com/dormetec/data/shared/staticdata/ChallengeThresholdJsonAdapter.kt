package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2

class ChallengeThresholdJsonAdapter(
    moshi: A_2
) : k_2<ChallengeThreshold>() {
    /**
     * Positions here are the branch numbers in the when below, so keep both in step.
     */
    private val options: o_2 = o_2.a("rankId", "threshold")

    /**
     * One Int adapter is shared by rankId and threshold.
     */
    private val intAdapter: k_2<Int> = moshi.b(Int::class.java,
        emptySet(), "rankId")

    /**
     * A null value fails inside the loop and an absent field fails after it. A repeated name keeps
     * its last value.
     */
    override fun a(reader: JsonReader): ChallengeThreshold {
        var rankId: Int? = null
        var threshold: Int? = null
        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                0 -> rankId = intAdapter.a(reader) ?: throw e_2.j("rankId", "rankId",
                    reader)
                1 -> threshold = intAdapter.a(reader) ?: throw e_2.j("threshold",
                    "threshold", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.O()
                    reader.P()
                }
            }
        }
        reader.h()
        return ChallengeThreshold(
                rankId = rankId ?: throw e_2.e("rankId", "rankId", reader),
                threshold = threshold ?: throw e_2.e("threshold", "threshold", reader)
        )
    }

    override fun f(writer: t_2, value: ChallengeThreshold?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("rankId")
        intAdapter.f(writer, value.rankId)
        writer.i("threshold")
        intAdapter.f(writer, value.threshold)
        writer.g()
    }

    /**
     * 40 is exactly 21 + 18 + 1, the length of the finished text.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChallengeThreshold").append(')')
    }
}
