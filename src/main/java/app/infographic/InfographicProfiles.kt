package app.infographic

/**
 * The profile pictures a player infographic can show (the configuration dialog offers PRIMARY,
 * SECONDARY or none, ""); a new infographic starts with PRIMARY.
 */
object InfographicProfiles {
    const val PRIMARY = "https://api.example/api3/static/infographic/profile-primary.png"
    const val SECONDARY = "https://api.example/api3/static/infographic/profile-secondary.png"

    val defaultProfileUrl: String get() = PRIMARY
}
