package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

import h7.e_2

internal class GameEventPlayerSelectorJsonAdapter(moshi: A_2) : k_2<GameEventPlayerSelector>() {

    private val options = o_2.a("championId", "teamId", "name")

    /**
     * This adapter is shared by championId and teamId. javaPrimitiveType is never null for Int, so
     * the !! cannot throw.
     */
    private val intAdapter: k_2<Int> = moshi.b(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "championId")
    private val stringAdapter: k_2<String> = moshi.b(String::class.java, emptySet<Annotation>(), "name")

    override fun a(reader_: JsonReader): GameEventPlayerSelector {
        reader_.c()

        // These are held as Int? so an absent key is caught after the loop instead of defaulting
        // to 0.
        var championId: Int? = null
        var teamId: Int? = null
        var name: String? = null
        while (reader_.o()) {
            when (reader_.M(options)) {
                0 -> {
                    // An explicit null throws here and an absent key throws after the loop. A
                    // repeated key keeps its last value.
                    championId = intAdapter.a(reader_) ?: throw e_2.j("championId", "championId", reader_)
                }

                1 -> {
                    teamId = intAdapter.a(reader_) ?: throw e_2.j("teamId", "teamId", reader_)
                }

                2 -> {
                    name = stringAdapter.a(reader_) ?: throw e_2.j("name", "name", reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.O()
                    reader_.P()
                }
            }
        }
        reader_.h()
        return GameEventPlayerSelector(
            championId = (championId ?: throw e_2.e("championId", "championId", reader_)),
            teamId = (teamId ?: throw e_2.e("teamId", "teamId", reader_)),
            name = name ?: throw e_2.e("name", "name", reader_)
        )
    }

    override fun f(writer_: t_2, value_: GameEventPlayerSelector?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.c()

        writer_.i("championId")
        intAdapter.f(writer_, value_.championId)

        writer_.i("teamId")
        intAdapter.f(writer_, value_.teamId)

        writer_.i("name")
        stringAdapter.f(writer_, value_.name)

        writer_.g()
    }

    override fun toString(): String {
        // 45 is the literal's length: 21 for the prefix, 23 for the class name and 1 for the
        // closing parenthesis.
        return buildString(45) { append("GeneratedJsonAdapter(GameEventPlayerSelector)") }
    }

}
