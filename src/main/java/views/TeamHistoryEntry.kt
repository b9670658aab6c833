package views

import java.util.Date

/** One stint of a player in a team, from start to end. */
data class TeamHistoryEntry(val name: String, val start: Date, val end: Date) {
    // The team history chart reads the stint's dates under these names.
    val startDate: Date get() = start
    val endDate: Date get() = end
}
