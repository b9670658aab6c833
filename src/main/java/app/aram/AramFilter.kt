/*
 * Holds the current query text and other queries, both defaulting empty.
 */
package app.aram

data class AramFilter(
        val currentQuery: String = "",
        val otherQueries: List<String> = emptyList()
)
