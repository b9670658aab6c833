package app.champion.ui

import com.dormetec.fenteria.scrape.ProbuildMatchDetails

data class MatchItem(
    val matchDetails: ProbuildMatchDetails,
    val buildOrder: ArrayList<*>,
    val firstItems: List<*>
) : ListItem() {
    /**
     * Expansion state lives outside the constructor, so it is left out of equals and hashCode.
     */
    var expanded = false

    /** The build order shown when the row is expanded. */
    val items: List<*> get() = buildOrder
}
