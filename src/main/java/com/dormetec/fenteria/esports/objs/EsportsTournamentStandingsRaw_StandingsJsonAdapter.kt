/*
 * Converts a Standings to and from a JSON object with seven keys. id, name, slug, scores and
 * stages are required and may not be null. split and season may be absent or null and then stay
 * null. fromJson collects the values in any key order and skips unknown keys. It enforces the
 * required keys only after the object closes. Nested values go to adapters that Moshi resolves for
 * List of Score, StandingSplit, Season and List of Stage, and toJson writes all seven keys in the
 * order of options.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

internal class EsportsTournamentStandingsRaw_StandingsJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsTournamentStandingsRaw.Standings>() {

    /**
     * Indices 0 to 6 here match the branches in fromJson one to one.
     */
    private val options = JsonReader.Options.of("id", "name", "slug", "scores", "split", "season", "stages")

    /**
     * One String adapter handles id, name and slug.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")
    private val listOfScoreAdapter: JsonAdapter<List<EsportsTournamentStandingsRaw.Score>> = moshi.adapter(Types.newParameterizedType(List::class.java, EsportsTournamentStandingsRaw.Score::class.java), emptySet<Annotation>(), "scores")
    /**
     * These two adapters are typed as nullable so that a JSON null for split or season can be
     * stored as null.
     */
    private val nullableStandingSplitAdapter: JsonAdapter<EsportsTournamentStandingsRaw.StandingSplit?> = moshi.adapter(EsportsTournamentStandingsRaw.StandingSplit::class.java, emptySet<Annotation>(), "split")
    private val nullableSeasonAdapter: JsonAdapter<EsportsTournamentStandingsRaw.Season?> = moshi.adapter(EsportsTournamentStandingsRaw.Season::class.java, emptySet<Annotation>(), "season")
    private val listOfStageAdapter: JsonAdapter<List<EsportsTournamentStandingsRaw.Stage>> = moshi.adapter(Types.newParameterizedType(List::class.java, EsportsTournamentStandingsRaw.Stage::class.java), emptySet<Annotation>(), "stages")

    override fun fromJson(reader_: JsonReader): EsportsTournamentStandingsRaw.Standings {
        reader_.beginObject()

        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var scores: List<EsportsTournamentStandingsRaw.Score>? = null
        var split: EsportsTournamentStandingsRaw.StandingSplit? = null
        var season: EsportsTournamentStandingsRaw.Season? = null
        var stages: List<EsportsTournamentStandingsRaw.Stage>? = null
        while (reader_.hasNext()) {
            when (reader_.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("id", "id", reader_)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("name", "name", reader_)
                }

                2 -> {
                    slug = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("slug", "slug", reader_)
                }

                3 -> {
                    scores = listOfScoreAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("scores", "scores", reader_)
                }

                4 -> {
                    // There is no null check and no missingProperty check for split. An absent key
                    // and a JSON null both leave it null.
                    split = nullableStandingSplitAdapter.fromJson(reader_)
                }

                5 -> {
                    season = nullableSeasonAdapter.fromJson(reader_)
                }

                6 -> {
                    // stages is required like scores. An explicit null throws here, and an absent
                    // key throws at construction.
                    stages = listOfStageAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("stages", "stages", reader_)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // The required fields are checked in declaration order. split and season are passed
        // through unchanged, even when null.
        return EsportsTournamentStandingsRaw.Standings(
            id = id ?: throw Util.missingProperty("id", "id", reader_),
            name = name ?: throw Util.missingProperty("name", "name", reader_),
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader_),
            scores = scores ?: throw Util.missingProperty("scores", "scores", reader_),
            split = split,
            season = season,
            stages = stages ?: throw Util.missingProperty("stages", "stages", reader_)
        )
    }

    override fun toJson(writer_: JsonWriter, value_: EsportsTournamentStandingsRaw.Standings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()

        writer_.name("id")
        stringAdapter.toJson(writer_, value_.id)

        writer_.name("name")
        stringAdapter.toJson(writer_, value_.name)

        writer_.name("slug")
        stringAdapter.toJson(writer_, value_.slug)

        writer_.name("scores")
        listOfScoreAdapter.toJson(writer_, value_.scores)

        writer_.name("split")
        // split and season are handed to their adapters even when null. With JsonWriter's default
        // of serializeNulls off, a null value drops the pending name from the output.
        nullableStandingSplitAdapter.toJson(writer_, value_.split)

        writer_.name("season")
        nullableSeasonAdapter.toJson(writer_, value_.season)

        writer_.name("stages")
        listOfStageAdapter.toJson(writer_, value_.stages)

        writer_.endObject()
    }

    override fun toString(): String {
        return buildString(61) { append("GeneratedJsonAdapter(EsportsTournamentStandingsRaw.Standings)") }
    }

}
