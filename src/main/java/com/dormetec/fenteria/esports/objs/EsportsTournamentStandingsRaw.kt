/*
 * Maps a tournament standings JSON payload onto Kotlin classes, and Moshi generates an adapter for
 * each annotated class. Parsing starts at the root, then goes through data, standings and stages
 * to sections. A section holds bracket columns of cells and matches, plus rankings of teams with
 * records. A missing or null value for a non-null property makes the generated adapter throw
 * JsonDataException.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * data is nullable, so a payload without it still parses and callers must handle null.
 */
@JsonClass(generateAdapter = true)
class EsportsTournamentStandingsRaw (
    val data: EsportsTournamentStandingsIntermediate?
) {

    @JsonClass(generateAdapter = true)
    class EsportsTournamentStandingsIntermediate (
        val standings: List<Standings>
    )

    /**
     * split and season may be null, but scores and stages must be present, even if empty.
     */
    @JsonClass(generateAdapter = true)
    class Standings (
        val id: String,
        val name: String,
        val slug: String,
        val scores: List<Score>,
        val split: StandingSplit?,
        val season: Season?,
        val stages: List<Stage>
    )

    @JsonClass(generateAdapter = true)
    data class Season (
        val id: String,
        val name: String,
        val slug: String,
        val status: String,
        val startTime: String,
        val endTime: String,
        val splits: List<SplitElement>
    )

    @JsonClass(generateAdapter = true)
    data class SplitElement (
        val id: String,
        val name: String,
        val slug: String,
        val startTime: String,
        val endTime: String
    )

    @JsonClass(generateAdapter = true)
    data class StandingSplit (
        val id: String
    )

    @JsonClass(generateAdapter = true)
    data class Stage (
        val name: String,
        val slug: String,
        val sections: List<Section>
    )

    /**
     * id, type and columns may be absent, so a section with only rankings still parses.
     */
    @JsonClass(generateAdapter = true)
    data class Section (
        val id: String?,
        val name: String,
        val type: String?,
        val columns: List<Column>?,
        val rankings: List<Ranking>
    )

    @JsonClass(generateAdapter = true)
    data class Column (
        val cells: List<Cell>
    )

    @JsonClass(generateAdapter = true)
    data class Cell (
        val name: String,
        val slug: String,
        val matches: List<Match>
    )

    @JsonClass(generateAdapter = true)
    data class Match (
        val id: String,
        val structuralId: String,
        val state: State,
        val teams: List<MatchTeam>
    )

    /**
     * result is nullable, while origin is required for every team in a match.
     */
    @JsonClass(generateAdapter = true)
    data class MatchTeam (
        val id: String,
        val slug: String,
        val name: String,
        val code: String,
        val image: String,
        val result: Result?,
        val origin: Origin
    )

    @JsonClass(generateAdapter = true)
    data class Origin (
        val structuralId: String,
        val type: Type,
        val slot: Long
    )

    /**
     * outcome may be null even when gameWins is present.
     */
    @JsonClass(generateAdapter = true)
    data class Result (
        val outcome: Outcome?,
        val gameWins: Long
    )

    @JsonClass(generateAdapter = true)
    data class Ranking (
        val ordinal: Long,
        val teams: List<RankingTeam>
    )

    @JsonClass(generateAdapter = true)
    data class RankingTeam (
        val id: String,
        val slug: String,
        val name: String,
        val code: String,
        val image: String,
        val record: Record?
    )

    /**
     * Counts are Int rather than Long, so a value beyond Int range fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class Record (
        val wins: Int,
        val ties: Int,
        val losses: Int
    )

    @JsonClass(generateAdapter = true)
    data class Score (
        val team: ScoreTeam,
        val position: Long,
        val points: Long
    )

    @JsonClass(generateAdapter = true)
    data class ScoreTeam (
        val id: String,
        val name: String,
        val image: String,
        val code: String
    )

    /**
     * With Moshi's standard enum adapter, strings map through the Json names. Unknown matches only
     * the literal text "Unknown", and any other string fails parsing.
     */
    enum class Outcome {
        @Json(name = "loss") Loss,
        @Json(name = "win") Win,
        Unknown;
    }

    enum class State {
        @Json(name = "completed") Completed,
        @Json(name = "unstarted") Unstarted,
        @Json(name = "inProgress") InProgress,
        Unknown;
    }

    /**
     * Origin.type is read through this enum, and its camel-case wire names must match exactly.
     */
    enum class Type {
        @Json(name = "decisionPoint") DecisionPoint,
        @Json(name = "match") Match,
        @Json(name = "seeding") Seeding,
        Unknown;
    }
}
