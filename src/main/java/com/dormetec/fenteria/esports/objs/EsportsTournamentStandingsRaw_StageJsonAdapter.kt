package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2

import h7.e_2

internal class EsportsTournamentStandingsRaw_StageJsonAdapter(moshi: A_2) : k_2<EsportsTournamentStandingsRaw.Stage>() {

    /**
     * Each name's position in this list is its case number below, so reordering one without the
     * other fills the wrong field.
     */
    private val options = o_2.a("name", "slug", "sections")

    private val stringAdapter: k_2<String> = moshi.b(String::class.java, emptySet<Annotation>(), "name")
    private val listOfSectionAdapter: k_2<List<EsportsTournamentStandingsRaw.Section>> = moshi.b(F_2.f(List::class.java, EsportsTournamentStandingsRaw.Section::class.java), emptySet<Annotation>(), "sections")

    override fun a(reader_: JsonReader): EsportsTournamentStandingsRaw.Stage {
        reader_.c()

        var name: String? = null
        var slug: String? = null
        var sections: List<EsportsTournamentStandingsRaw.Section>? = null
        while (reader_.o()) {
            when (reader_.M(options)) {
                0 -> {
                    // An explicit null throws here, but an absent key throws only after the loop.
                    name = stringAdapter.a(reader_) ?: throw e_2.j("name", "name", reader_)
                }

                1 -> {
                    slug = stringAdapter.a(reader_) ?: throw e_2.j("slug", "slug", reader_)
                }

                2 -> {
                    sections = listOfSectionAdapter.a(reader_) ?: throw e_2.j("sections", "sections", reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.O()
                    reader_.P()
                }
            }
        }
        reader_.h()
        // Fields are checked in order, so an empty object reports name first. A repeated key keeps
        // its last value.
        return EsportsTournamentStandingsRaw.Stage(
            name = name ?: throw e_2.e("name", "name", reader_),
            slug = slug ?: throw e_2.e("slug", "slug", reader_),
            sections = sections ?: throw e_2.e("sections", "sections", reader_)
        )
    }

    override fun f(writer_: t_2, value_: EsportsTournamentStandingsRaw.Stage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.c()

        writer_.i("name")
        stringAdapter.f(writer_, value_.name)

        writer_.i("slug")
        stringAdapter.f(writer_, value_.slug)

        writer_.i("sections")
        listOfSectionAdapter.f(writer_, value_.sections)

        writer_.g()
    }

    override fun toString(): String {
        // 57 is the literal's length: 21 for the prefix, 29 for the outer class name, 6 for
        // ".Stage" and 1 for the closing parenthesis.
        return buildString(57) { append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.Stage)") }
    }

}
