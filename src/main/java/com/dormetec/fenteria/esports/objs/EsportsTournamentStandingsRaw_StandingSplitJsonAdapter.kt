package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

import h7.e_2

internal class EsportsTournamentStandingsRaw_StandingSplitJsonAdapter(moshi: A_2) : k_2<EsportsTournamentStandingsRaw.StandingSplit>() {

    private val options = o_2.a("id")

    private val stringAdapter: k_2<String> = moshi.b(String::class.java, emptySet<Annotation>(), "id")

    override fun a(reader_: JsonReader): EsportsTournamentStandingsRaw.StandingSplit {
        reader_.c()

        var id: String? = null
        while (reader_.o()) {
            when (reader_.M(options)) {
                0 -> {
                    // An explicit null throws here and an absent key throws after the loop. A
                    // repeated key keeps its last value.
                    id = stringAdapter.a(reader_) ?: throw e_2.j("id", "id", reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.O()
                    reader_.P()
                }
            }
        }
        reader_.h()
        // id is required, so an empty object throws.
        return EsportsTournamentStandingsRaw.StandingSplit(
            id = id ?: throw e_2.e("id", "id", reader_)
        )
    }

    override fun f(writer_: t_2, value_: EsportsTournamentStandingsRaw.StandingSplit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.c()

        writer_.i("id")
        stringAdapter.f(writer_, value_.id)

        writer_.g()
    }

    override fun toString(): String {
        // 65 is the literal's length: 21 for the prefix, 29 for the outer class name, 14 for
        // ".StandingSplit" and 1 for the closing parenthesis.
        return buildString(65) { append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.StandingSplit)") }
    }

}
