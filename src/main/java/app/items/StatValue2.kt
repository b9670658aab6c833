package app.items

/**
 * Represents a single stat value.
 */
data class StatValue2(
    val statKey: String,
    val value: Double
) {
    /**
     * The printed name is StatValue, not StatValue2.
     */
    override fun toString(): String = "StatValue(statKey=$statKey, value=$value)"
}
