package tabs

/** A champion page tab that binds the shared FAB when its page is selected. */
interface FilterMenuTab {
    fun setupFilterMenu()
}
