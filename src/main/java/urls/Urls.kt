package urls

/** Esports player search. */
object Urls {
    const val FIND_PLAYER_URL_FORMAT = "https://api.example/api3/esports/find-player?q=%s"
}
