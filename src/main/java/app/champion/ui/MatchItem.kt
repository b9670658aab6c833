package app.champion.ui

import com.dormetec.fenteria.scrape.ProbuildMatchDetails

data class MatchItem(
    val matchDetails: ProbuildMatchDetails,
    val buildOrder: ArrayList<*>,
    val firstItems: List<*>
) : MatchItemBase() {
    /**
     * Expansion state lives outside the constructor, so it is left out of equals and hashCode.
     */
    var expanded = false
}
