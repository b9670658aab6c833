package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import f7.A_2
import f7.F_2
import f7.k_2
import f7.o_2
import f7.t_2

import h7.e_2

internal class EsportsTournamentStandingsRaw_StandingsJsonAdapter(moshi: A_2) : k_2<EsportsTournamentStandingsRaw.Standings>() {

    /**
     * Positions 0 to 6 are the case numbers below, so both must stay in the same order.
     */
    private val options = o_2.a("id", "name", "slug", "scores", "split", "season", "stages")

    /**
     * This adapter is shared by id, name and slug.
     */
    private val stringAdapter: k_2<String> = moshi.b(String::class.java, emptySet<Annotation>(), "id")
    private val listOfScoreAdapter: k_2<List<EsportsTournamentStandingsRaw.Score>> = moshi.b(F_2.f(List::class.java, EsportsTournamentStandingsRaw.Score::class.java), emptySet<Annotation>(), "scores")
    /**
     * split and season are the only optional fields. Whether absent or null, they stay null and
     * never throw.
     */
    private val nullableStandingSplitAdapter: k_2<EsportsTournamentStandingsRaw.StandingSplit?> = moshi.b(EsportsTournamentStandingsRaw.StandingSplit::class.java, emptySet<Annotation>(), "split")
    private val nullableSeasonAdapter: k_2<EsportsTournamentStandingsRaw.Season?> = moshi.b(EsportsTournamentStandingsRaw.Season::class.java, emptySet<Annotation>(), "season")
    private val listOfStageAdapter: k_2<List<EsportsTournamentStandingsRaw.Stage>> = moshi.b(F_2.f(List::class.java, EsportsTournamentStandingsRaw.Stage::class.java), emptySet<Annotation>(), "stages")

    override fun a(reader_: JsonReader): EsportsTournamentStandingsRaw.Standings {
        reader_.c()

        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var scores: List<EsportsTournamentStandingsRaw.Score>? = null
        var split: EsportsTournamentStandingsRaw.StandingSplit? = null
        var season: EsportsTournamentStandingsRaw.Season? = null
        var stages: List<EsportsTournamentStandingsRaw.Stage>? = null
        while (reader_.o()) {
            when (reader_.M(options)) {
                0 -> {
                    // An explicit null for a required field throws here, while an absent key is
                    // caught after the loop.
                    id = stringAdapter.a(reader_) ?: throw e_2.j("id", "id", reader_)
                }

                1 -> {
                    name = stringAdapter.a(reader_) ?: throw e_2.j("name", "name", reader_)
                }

                2 -> {
                    slug = stringAdapter.a(reader_) ?: throw e_2.j("slug", "slug", reader_)
                }

                3 -> {
                    scores = listOfScoreAdapter.a(reader_) ?: throw e_2.j("scores", "scores", reader_)
                }

                4 -> {
                    split = nullableStandingSplitAdapter.a(reader_)
                }

                5 -> {
                    season = nullableSeasonAdapter.a(reader_)
                }

                6 -> {
                    stages = listOfStageAdapter.a(reader_) ?: throw e_2.j("stages", "stages", reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.O()
                    reader_.P()
                }
            }
        }
        reader_.h()
        // Required fields are checked in declaration order, so a missing id is reported before any
        // other missing field. A repeated key keeps its last value.
        return EsportsTournamentStandingsRaw.Standings(
            id = id ?: throw e_2.e("id", "id", reader_),
            name = name ?: throw e_2.e("name", "name", reader_),
            slug = slug ?: throw e_2.e("slug", "slug", reader_),
            scores = scores ?: throw e_2.e("scores", "scores", reader_),
            split = split,
            season = season,
            stages = stages ?: throw e_2.e("stages", "stages", reader_)
        )
    }

    override fun f(writer_: t_2, value_: EsportsTournamentStandingsRaw.Standings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.c()

        writer_.i("id")
        stringAdapter.f(writer_, value_.id)

        writer_.i("name")
        stringAdapter.f(writer_, value_.name)

        writer_.i("slug")
        stringAdapter.f(writer_, value_.slug)

        writer_.i("scores")
        listOfScoreAdapter.f(writer_, value_.scores)

        // A null split or season is handed to its nullable adapter rather than skipped.
        writer_.i("split")
        nullableStandingSplitAdapter.f(writer_, value_.split)

        writer_.i("season")
        nullableSeasonAdapter.f(writer_, value_.season)

        writer_.i("stages")
        listOfStageAdapter.f(writer_, value_.stages)

        writer_.g()
    }

    override fun toString(): String {
        // 61 is the literal's length: 21 for the prefix, 29 for the outer class name, 10 for
        // ".Standings" and 1 for the closing parenthesis.
        return buildString(61) { append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.Standings)") }
    }

}
