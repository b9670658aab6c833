package app.challenges

/** One rank of a challenge: its rank id (value) and the score it needs (threshold). */
data class ChallengeStage(val value: Int, val threshold: Int)
