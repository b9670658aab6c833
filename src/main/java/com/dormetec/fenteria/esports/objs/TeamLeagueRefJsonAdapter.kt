package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

class TeamLeagueRefJsonAdapter(moshi: A_2) : k_2<TeamLeagueRef>() {

    /**
     * Index 0 is name and index 1 is region, matching the branches in a().
     */
    private val options: o_2 = o_2.a("name", "region")

    private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java, emptySet(),
            "name")

    /**
     * Capacity 35 is 21 for "GeneratedJsonAdapter(", 13 for "TeamLeagueRef" and 1 for ")".
     */
    override fun toString(): String =
            buildString(35) {
        append("GeneratedJsonAdapter(TeamLeagueRef)")
    }

    override fun a(reader: JsonReader): TeamLeagueRef {
        reader.c()
        var name: String? = null
        var region: String? = null
        while (reader.o()) {
            when (reader.M(options)) {
                -1 -> {
                    reader.O()
                            reader.P()
                }
                0 -> name = nullableStringAdapter.a(reader)
                1 -> region = nullableStringAdapter.a(reader)
            }
        }
        reader.h()
        // Missing keys stay null and are passed directly, since there is no default-value path.
        return TeamLeagueRef(name = name, region = region)
    }

    override fun f(writer: t_2, value_: TeamLeagueRef?) {
        // A null value is rejected here instead of being written.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.c()
        writer.i("name")
        nullableStringAdapter.f(writer, value_.name)
        writer.i("region")
        nullableStringAdapter.f(writer, value_.region)
                writer.g()
    }
}
