package offline

/** A row of the offline download list, told apart by its view type (the adapter's row kinds). */
data class ListItem(val viewType: Int)
