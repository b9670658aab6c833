package base

/** A picker dialog with a search field: back first clears the search text (true when there was text). */
interface SearchClearable {
    fun clearSearchText(): Boolean
}
