package app.health

/**
 * What the developer screen's app health check found: whether the game data library is ready
 * (LibraryManager.isInitialized) and the locale the static data is read in.
 */
data class HealthCheckState(
    val libraryReady: Boolean = false,
    val localeCode: String = "",
)
