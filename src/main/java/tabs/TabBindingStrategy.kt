package tabs

/** Binds the tab at a position: its title and icon. */
interface TabBindingStrategy {
    fun bindViewHolder(h: TabHolder, position: Int)
}
