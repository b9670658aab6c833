package app.challenges

data class ChallengeReward2 (
    val key: String,
    // reward category, e.g. "TITLE"
    val category: String,
    // the rank required to claim this reward
    val rankNeeded: Int
) {
    /**
     * Prints ChallengeReward rather than the class name, followed by all three fields.
     */
    override fun toString(): String = "ChallengeReward(key=$key, category=$category, rankNeeded=$rankNeeded)"
}
