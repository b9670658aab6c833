package app.items

/**
 * Represents a single stat value.
 */
data class MythicPassiveStat(
    val statKey: String,
    val value: Double
) {
    /**
     * The printed name is StatValue, not MythicPassiveStat.
     */
    override fun toString(): String = "StatValue(statKey=$statKey, value=$value)"
}
