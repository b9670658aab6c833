package app.challenges

data class ChallengeReward (
    val key: String,
    // reward category, e.g. "TITLE"
    val category: String,
    // the rank required to claim this reward
    val rankNeeded: Int
)
