package app.champion2

/** Where the champion pager is: the page index and how far it has scrolled towards the next page. */
data class LoadProgress(val index: Int, val progress: Float)
