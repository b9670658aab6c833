/*
 * Models a tournament standings payload as nested read-only data classes, forming a tree from
 * standings through stages, sections, columns and cells down to matches and their teams.
 * Stage.getAllCells collects matches by calling Section.getFlatCells on each section in turn, so
 * match order follows section, then column, then cell order. Nullable fields mark parts the
 * payload may leave out.
 */
package com.dormetec.fenteria.esports.client

data class EsportsTournamentStandings (
    val standings: List<Standings>
) {
    /**
     * Standings is a plain class, not a data class, so its equals, hashCode and toString are
     * identity-based rather than derived from its fields.
     */
    class Standings (
        val id: String,
        val name: String,
        val slug: String,
        val scores: List<Score>,
        val split: StandingSplit?,
        val season: Season?,
        val stages: List<Stage>
    )

    data class Score (
        val team: ScoreTeam,
        val position: Long,
        val points: Long
    )

    data class ScoreTeam (
        val id: String,
        val name: String,
        val image: String,
        val code: String
    )

    data class Season (
        val id: String,
        val name: String,
        val slug: String,
        val status: String,
        val startTime: String,
        val endTime: String,
        val splits: List<SplitElement>
    )

    data class SplitElement (
        val id: String,
        val name: String,
        val slug: String,
        val startTime: String,
        val endTime: String
    )

    data class Stage (
        val name: String,
        val slug: String,
        val sections: List<Section>
    ) {
        // Matches of every cell in every section of this stage.
        fun getAllCells(): ArrayList<Match> {
            // A new ArrayList is built on each call, so callers may change it without affecting
            // the sections. For example, sections holding 3 and 2 matches give 5 entries, in
            // section order.
            return arrayListOf<Match>().apply {
                sections.forEach { section ->
                    addAll(section.getFlatCells())
                }
            }
        }
    }

    data class Section (
        val id: String?,
        val name: String,
        val type: String?,
        val columns: List<Column>?,
        val rankings: List<Ranking>
    ) {
        // Matches of every cell in every column; empty when there are no columns.
        fun getFlatCells(): List<Match> {
            // A null columns list yields an empty list, and columns whose cells hold no matches
            // add nothing.
            return columns?.flatMap { column ->
                column.cells.flatMap { cell ->
                    cell.matches
                }
            } ?: emptyList()
        }
    }

    data class Column (
        val cells: List<Cell>
    )

    data class Cell (
        val name: String,
        val slug: String,
        val matches: List<Match>
    )

    data class Match (
        val id: String,
        val structuralId: String,
        val state: State?,
        val teams: List<MatchTeam>
    )

    data class MatchTeam (
        val id: String,
        val slug: String,
        val name: String,
        val code: String,
        val image: String,
        val result: Result?,
        val origin: Origin
    )

    data class Result (
        val outcome: Outcome?,
        val gameWins: Long
    )

    data class Origin (
        val structuralId: String,
        val type: Type?,
        val slot: Long
    )

    /**
     * Each ordinal carries a list of teams, so several teams can share one ordinal.
     */
    data class Ranking (
        val ordinal: Long,
        val teams: List<RankingTeam>
    )

    data class RankingTeam (
        val id: String,
        val slug: String,
        val name: String,
        val code: String,
        val image: String,
        val record: Record?
    )

    data class Record (
        val wins: Int,
        val ties: Int,
        val losses: Int
    )

    data class StandingSplit (
        val id: String
    )

    /**
     * Used only by Origin.type, which may be null.
     */
    enum class Type {
        DecisionPoint,
        Match,
        Seeding
    }

    /**
     * Match.state is nullable, so a match may have none of these states.
     */
    enum class State {
        Completed,
        Unstarted,
        InProgress
    }

    /**
     * Result.outcome is nullable and MatchTeam.result is nullable too, so code reading an outcome
     * must handle null at both levels.
     */
    enum class Outcome {
        Loss,
        Win
    }
}
