package base

/** A screen that handles back itself: true when it did (nothing else happens then). Screens implement either name. */
interface BackPressHandler {
    fun onBackPressed(): Boolean = false

    fun handleBackPressed(): Boolean = onBackPressed()
}
