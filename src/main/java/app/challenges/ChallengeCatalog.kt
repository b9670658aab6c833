/*
 * Keeps loaded challenge and title data in memory and answers lookups by id, title key, level and
 * category, and maps a rank to an icon. load must run before any lookup: it fills the lateinit
 * lists and builds the id- and key-indexed maps, and reading them earlier throws
 * UninitializedPropertyAccessException. Category grouping walks each challenge's "parent" entry up
 * through the id map.
 */
package app.challenges

import app.util3.AppUtils
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import app.descriptors3.ChallengesData
import com.dormetec.fenteria.R

class ChallengeCatalog {
    companion object {
        // drawable resource for the given rank
        @JvmStatic
        fun getIconRes(r: Long): Int {
            // Ranks 0 to 5 each have their own drawable; any other value, negative or above 5,
            // gets the shared one.
            return when (r) {
                0L -> R.drawable.challenge_category_0
                1L -> R.drawable.challenge_category_1
                2L -> R.drawable.challenge_category_2
                3L -> R.drawable.challenge_category_3
                4L -> R.drawable.challenge_category_4
                5L -> R.drawable.challenge_category_5
                else -> R.drawable.challenge_category_other
            }
        }

    }

    // final challenge catalog (to be loaded and kept up to date)
    private lateinit var allChallenges: ArrayList<Challenge>
    lateinit var allTitles: ArrayList<ChallengeTitle>
    lateinit var rankToPoints: Map<Int, Int>


    fun getAllChallenges(): List<Challenge> = allChallenges

    lateinit var challengeIdToChallengeDict: LinkedHashMap<Long, Challenge>
    /**
     * Captures the map on first read; a later load replaces the field but not this value.
     */
    val challengesLazy = lazy { challengeIdToChallengeDict }
    fun getChallengeById(id: Long?): Challenge? = challengeIdToChallengeDict[id]


    /**
     * A null level, or a level index with no entry in rankToPoints, yields 0 points.
     */
    fun getPointsForLevel(level: ChallengeLevel?): Int {
        if (level == null) {
            return 0
        }
        return rankToPoints[AppUtils.getLevelIndex(level)] ?: 0
    }

    lateinit var titleIdToTitle: LinkedHashMap<Long, ChallengeTitle>
    val titlesLazy = lazy { titleIdToTitle }


    lateinit var titleKeyToTitleDict: LinkedHashMap<String?, ChallengeTitle>
    /** The challenges of each category (the challenges under a child of 0, the category itself among them), by category id. */
    val ranksLazy = lazy { allChallenges.groupBy { categoryIdOf(it) } }

    /**
     * Follows "parent" ids until one is 0 and returns that challenge's id: if 7 has parent 3 and 3
     * has parent 0, the result is 3. Null if a parent entry is missing or names an unknown id.
     */
    private fun categoryIdOf(challenge: Challenge): Long? {
        var current = challenge
        while (true) {
            val parentId = current.rankPoints?.get("parent")?.toLong() ?: return null
            if (parentId == 0L) return current.id
            current = challengeIdToChallengeDict[parentId] ?: return null
        }
    }
    fun getTitleByKey(key: String?): ChallengeTitle? = titleKeyToTitleDict[key]

    var loaded = false

    fun load(data: ChallengesData) {
        allChallenges = data.challenges as ArrayList<Challenge>
        allTitles = data.titles as ArrayList<ChallengeTitle>

        rankToPoints = (data.metadata as ChallengeMetadata).rankToPoints

        // With duplicate ids the last challenge wins, and the map keeps list order.
        challengeIdToChallengeDict = allChallenges.associateBy(Challenge::id) as LinkedHashMap<Long, Challenge>
        titleIdToTitle = allTitles.associateBy(ChallengeTitle::id) as LinkedHashMap<Long, ChallengeTitle>
        titleKeyToTitleDict = allTitles.associateBy(ChallengeTitle::key) as LinkedHashMap<String?, ChallengeTitle>

        loaded = true
    }
}

/** getIconRes called on the catalog (the challenge overview). */
fun ChallengeCatalog.getIconRes(id: Long): Int = ChallengeCatalog.getIconRes(id)
