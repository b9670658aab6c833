/*
 * Holds one challenge's static data and picks out its rewards whose category is exactly "TITLE".
 */
package app.challenges

class Challenge(
    val id: Long,
    val name: String,
    val description: String,
    val stages: java.util.ArrayList<ChallengeStage>?,
    val rewards: ArrayList<ChallengeReward>?,
    // the challenge's tags as the static data gives them (parent, isCapstone, ...)
    val rankPoints: Map<String, String>?,
    val tags: MutableSet<String>?,
    val levels: List<com.dormetec.fenteria.library.challenges.ChallengeLevel>?,
    val enabled: Boolean,
)
{
    /**
     * Builds a new list on each call, keeping reward order; null if rewards is null.
     */
    fun getTitleRewards() : ArrayList<ChallengeReward>? {
        return this.rewards?.filter { it.category == "TITLE" }?.toCollection(ArrayList())
    }

    /**
     * Only the first match; null if there is none.
     */
    val titleReward: ChallengeReward?
        get() {
            return rewards?.firstOrNull { it.category == "TITLE" }
        }
}
