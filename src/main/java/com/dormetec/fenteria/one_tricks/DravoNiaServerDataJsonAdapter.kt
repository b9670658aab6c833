package com.dormetec.fenteria.one_tricks

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2

class DravoNiaServerDataJsonAdapter(moshi: A_2) : k_2<DravoNiaServerData>() {
    private val options: o_2 = o_2.a("matches", "leagueData")

    private val matchesAdapter: k_2<List<OneTrickMatchDetail>> =
        moshi.b<List<OneTrickMatchDetail>>(F_2.f(List::class.javaObjectType,
              OneTrickMatchDetail::class.javaObjectType),
              emptySet(), "matches")

    private val leagueDataAdapter: k_2<List<OneTrickLeagueInfo>> =
        moshi.b<List<OneTrickLeagueInfo>>(F_2.f(List::class.javaObjectType,
              OneTrickLeagueInfo::class.javaObjectType),
              emptySet(), "leagueData")

    override fun a(reader: JsonReader): DravoNiaServerData {
        var matches: List<OneTrickMatchDetail>? = null
        var leagueData: List<OneTrickLeagueInfo>? = null

        reader.c()
        while (reader.o()) {
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                    reader.P()
                }
                // If the list adapter returns null, this throws. Only an absent key falls back to
                // the empty list below.
                0 -> matches = matchesAdapter.a(reader) ?: throw e_2.j("matches", "matches", reader)
                1 -> leagueData = leagueDataAdapter.a(reader) ?: throw e_2.j("leagueData", "leagueData", reader)
            }
        }
        reader.h()

        // A missing key leaves its local null, and it is replaced with the same default the
        // constructor uses.
        return DravoNiaServerData(
            matches = matches ?: emptyList(),
            leagueData = leagueData ?: emptyList()
        )
    }

    override fun f(writer: t_2, value: DravoNiaServerData?) {
        if (value == null) {
            // A null top-level value is rejected, not written as null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("matches")
        matchesAdapter.f(writer, value.matches)
        writer.i("leagueData")
        leagueDataAdapter.f(writer, value.leagueData)
        writer.g()
    }

    override fun toString(): String {
        // 41 is only the starting capacity. The builder still grows if the text is longer.
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(").append("DravoNiaServerData")
            append(')')
        }.toString()
    }
}
