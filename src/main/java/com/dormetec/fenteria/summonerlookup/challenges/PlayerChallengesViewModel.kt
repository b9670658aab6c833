/*
 * Turns a player's challenge stats and the challenge catalog into paged challenge lists for a
 * screen, exposed through LiveData. loadPlayerChallengeData fills playerChallengeDict and
 * challengeSummaryStats on the main thread and then calls calculatePages. calculatePages builds
 * pages on a background dispatcher and posts them to challengePages. Every layout starts from
 * generatePagesByGroup, which makes one page per top-level category from the catalog's parent
 * links; the other layouts flatten each page's groups and re-sort them by the player's stats.
 * Those other layouts post nothing until playerChallengeDict has been set, and changing groupBy
 * triggers a rebuild.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.challenges.ChallengeCatalog
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.riot.client.groupChallengesByLevel
import com.squareup.moshi.Json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util3.AppUtils
import app.util3.MathUtils
import app.ui2.ResourceViewModel
import java.util.LinkedList
import java.util.SortedMap

class PlayerChallengesViewModel(application: Application, private val challengeLibrary : ChallengeCatalog) : ResourceViewModel(application) {

    companion object {
        private const val TAG = "PlayerChallengesViewM"
    }

    /**
     * Challenge stats bucketed by level, iterated in the sorted map's key order; the null key
     * holds challenges that have no level.
     */
    data class ChallengeSummaryStats(
        val challengesByLevel: SortedMap<ChallengeLevel?, List<PlayerChallengeData.ChallengeStatWithTime>>
    )

    /**
     * Selects the page layout; each Json name matches its constant's name, so Moshi reads and
     * writes the constants exactly as written.
     */
    enum class GroupBy {
        @Json(name = "Group")
        Group,

        @Json(name = "Rarity")
        Rarity,

        @Json(name = "Tier")
        Tier,

        @Json(name = "TimeEarned")
        TimeEarned,

        @Json(name = "Leaderboard")
        Leaderboard
    }

    /**
     * Body of a page; generatePagesByGroup only produces ChallengeGroupData, and the other
     * generators swap in their own subtype through copy.
     */
    interface ChallengePageData

    data class ChallengePage(
        val categoryId: Long,
        val categoryName: String,
        val iconRes: Int,
        val data: ChallengePageData
    )

    /**
     * For groups below a root, the parent id is also the first entry of challenges; for a root's
     * own group it is not included.
     */
    data class ChallengeGroup(val parentChallengeId: Long, val challenges: List<Long>)

    data class ChallengeGroupData(val challengeGroups: List<ChallengeGroup>) :
        ChallengePageData

    data class ChallengeRarityData(val sortedChallenges: List<Long>) : ChallengePageData

    data class ChallengeTierData(val levelGroups: List<LevelGroup>) : ChallengePageData

    data class ChallengeTimeEarnedData(val sortedChallenges: List<Long>) : ChallengePageData

    data class ChallengeLeaderboardData(
        val sortedChallengesWithLeaderboard: List<Long>,
        val sortedChallengesWithoutLeaderboard: List<Long>
    ) : ChallengePageData

    data class LevelGroup(val level: ChallengeLevel?, val challenges: List<Long>)

    val challengeSummaryStats = MutableLiveData<ChallengeSummaryStats?>(null)
    val challengePages = MutableLiveData<List<ChallengePage>?>(null)
    /**
     * Player stats keyed by challenge id; null until loadPlayerChallengeData runs, and every
     * layout except Group returns null while it is.
     */
    val playerChallengeDict =
        MutableLiveData<Map<Long, PlayerChallengeData.ChallengeStatWithTime>?>(null)
    val challengesFilterText = MutableLiveData<String?>(null)

    var groupBy = GroupBy.Group
        set(value) {
            // Setting the property always rebuilds the pages, even when the new value equals the
            // old one.
            field = value
            calculatePages()
        }

    fun calculatePages() {
        // Runs off the main thread, hence postValue; when the chosen generator returns null, the
        // previously posted pages stay.
        viewModelScope.launch(Dispatchers.Default) {
            val pages = when (groupBy) {
                GroupBy.Group -> generatePagesByGroup()
                GroupBy.Rarity -> generatePagesByRarity()
                GroupBy.Tier -> generatePagesByTier()
                GroupBy.TimeEarned -> generatePagesByTimeEarned()
                GroupBy.Leaderboard -> generatePagedByLeaderboard()
            }

            pages?.let { challengePages.postValue(it) }
        }
    }

    private fun generatePagedByLeaderboard(): ArrayList<ChallengePage>? {
        val challengeDict = playerChallengeDict.value ?: return null

        val pages = generatePagesByGroup()

        val leaderboardPages = ArrayList<ChallengePage>()
        for (page in pages) {
            val groupData = page.data as ChallengeGroupData
            val allChallenges = ArrayList<Long>()
            for (group in groupData.challengeGroups) {
                allChallenges += group.challenges
            }
            // Ascending percentile, so the rarest challenges come first, and a challenge without
            // player stats counts as 100.0; for example, 40.0, missing and 2.5 sort to 2.5, 40.0,
            // then the missing one.
            val sortedChallenges = allChallenges.toList().sortedWith { a, b ->
                (challengeDict[a]?.percentile ?: 100.0)
                    .compareTo(challengeDict[b]?.percentile ?: 100.0)
            }

            val sortedChallengesWithLeaderboard = ArrayList<Long>()
            val sortedChallengesWithoutLeaderboard = ArrayList<Long>()

            // Both lists keep the percentile order; ids missing from the catalog or not enabled go
            // to the second list.
            for (challengeId in sortedChallenges) {
                val challenge = challengeLibrary.getChallengeById(challengeId)
                if (challenge != null && challenge.enabled) {
                    sortedChallengesWithLeaderboard += challengeId
                } else {
                    sortedChallengesWithoutLeaderboard += challengeId
                }
            }

            leaderboardPages += page.copy(
                data = ChallengeLeaderboardData(
                    sortedChallengesWithLeaderboard,
                    sortedChallengesWithoutLeaderboard
                )
            )
        }

        return leaderboardPages
    }

    private fun generatePagesByRarity(): ArrayList<ChallengePage>? {
        val challengeDict = playerChallengeDict.value ?: return null

        val pages = generatePagesByGroup()

        val rarityPages = ArrayList<ChallengePage>()
        for (page in pages) {
            val groupData = page.data as ChallengeGroupData
            val allChallenges = ArrayList<Long>()
            for (group in groupData.challengeGroups) {
                allChallenges += group.challenges
            }
            val sortedChallenges = allChallenges.toList().sortedWith { a, b ->
                (challengeDict[a]?.percentile ?: 100.0)
                    .compareTo(challengeDict[b]?.percentile ?: 100.0)
            }
            rarityPages += page.copy(data = ChallengeRarityData(sortedChallenges))
        }

        return rarityPages
    }

    private fun generatePagesByTier(): ArrayList<ChallengePage>? {
        val challengeDict = playerChallengeDict.value ?: return null

        val pages = generatePagesByGroup()

        val tierPages = ArrayList<ChallengePage>()
        for (page in pages) {
            val groupData = page.data as ChallengeGroupData
            val allChallenges = ArrayList<Long>()
            for (group in groupData.challengeGroups) {
                allChallenges += group.challenges
            }

            // Challenges without stats or without a level fall under the null key.
            val levelDict =
                allChallenges.toList().groupBy { challengeDict[it]?.level }

            // Comparing b to a gives descending level index; inside each level the ids keep the
            // flattened group order.
            val levelGroups = levelDict.map { LevelGroup(it.key, it.value) }
                .sortedWith { a, b ->
                    AppUtils.getLevelIndex(b.level).compareTo(
                        AppUtils.getLevelIndex(a.level)
                    )
                }

            tierPages += page.copy(data = ChallengeTierData(levelGroups))
        }

        return tierPages
    }

    private fun generatePagesByTimeEarned(): ArrayList<ChallengePage>? {
        val challengeDict = playerChallengeDict.value ?: return null

        val pages = generatePagesByGroup()

        val timeEarnedPages = ArrayList<ChallengePage>()
        for (page in pages) {
            val groupData = page.data as ChallengeGroupData
            val allChallenges = ArrayList<Long>()
            for (group in groupData.challengeGroups) {
                allChallenges += group.challenges
            }
            // The operands are swapped, so the most recent achievedTime comes first and challenges
            // without stats, counted as 0, drop to the end; with times 100 and 200, at=200 and
            // bt=100 compare positive, so the 200 challenge goes first.
            val sortedChallenges = allChallenges.toList().sortedWith { a, b ->
                val at = challengeDict[b]?.achievedTime ?: 0L
                val bt = challengeDict[a]?.achievedTime ?: 0L
                at.compareTo(bt)
            }
            timeEarnedPages += page.copy(
                data = ChallengeTimeEarnedData(
                    sortedChallenges
                )
            )
        }

        return timeEarnedPages
    }

    private fun generatePagesByGroup(): ArrayList<ChallengePage> {
        val allChallenges = challengeLibrary.getAllChallenges()

        // Parent id to its children, both kept in catalog order by the linked collections.
        val childDict = LinkedHashMap<Long, MutableList<Long>>()
        val challengesWithNoParent = LinkedHashSet<Long>()

        for (challenge in allChallenges) {
            // Every id starts here; the walk below removes each id it reaches, so only ids not
            // reachable from a root remain.
            challengesWithNoParent.add(challenge.id)
            // A challenge without a "parent" rank point is still registered above but gets no
            // parent entry.
            val parentId = challenge.rankPoints?.get("parent")?.toLong() ?: continue
            childDict.getOrPut(parentId) { ArrayList() }.add(challenge.id)
        }

        // Parent id 0 marks top-level categories; 0 itself is dropped so it never appears as a
        // leftover challenge.
        val rootChallenges = childDict[0L]
        challengesWithNoParent.remove(0L)

        val pages = ArrayList<ChallengePage>()

        if (rootChallenges != null) {
            for (rootId in rootChallenges) {
                val groups = ArrayList<ChallengeGroup>()
                // Throws if a top-level id is absent from the catalog.
                val rootChallenge = requireNotNull(challengeLibrary.getChallengeById(rootId))

                // Breadth-first walk over the challenge tree below this root
                val stack = LinkedList<Long>()
                stack.add(rootId)
                while (stack.isNotEmpty()) {
                    // pollFirst with addAll at the tail makes this a FIFO queue.
                    val cur = requireNotNull(stack.pollFirst())
                    val children = childDict[cur]
                    challengesWithNoParent.remove(cur)
                    if (children == null) {
                        continue
                    }
                    stack.addAll(children)

                    // True only when every child has an "isCapstone" rank point; below the root
                    // such a node gets no group of its own, though its children were already
                    // queued.
                    val shouldMerge = children.all {
                        val c = challengeLibrary.getChallengeById(it)
                        return@all c?.rankPoints?.containsKey("isCapstone") == true
                    }

                    val shouldNotMerge = cur != rootId && shouldMerge
                    if (shouldNotMerge) {
                        continue
                    }

                    // Inserts into the list held by childDict after its children were queued, so
                    // cur is not queued again but shows as its group's first entry.
                    if (cur != rootId) {
                        children.add(0, cur)
                    }

                    groups += ChallengeGroup(cur, children)
                }

                val icon = ChallengeCatalog.getIconRes(rootId)

                pages += ChallengePage(
                    rootId,
                    rootChallenge.name,
                    icon,
                    ChallengeGroupData(groups)
                )
            }
        }

        val orphanChallenges = ArrayList<Long>()
        val orphanGroups = ArrayList<ChallengeGroup>()
        // Leftover ids with children form their own group; childless leftovers are gathered into
        // one group under parent id -1.
        for (leftoverId in challengesWithNoParent) {
            val children = childDict[leftoverId]
            if (children != null) {
                orphanGroups += ChallengeGroup(leftoverId, children)
            } else {
                orphanChallenges += leftoverId
            }
        }
        // Appended even when empty, so the misc page always ends with a -1 group.
        orphanGroups += ChallengeGroup(-1, orphanChallenges)

        // The misc page uses category id -1, which cannot clash with a catalog root id taken from
        // childDict[0L].
        pages += ChallengePage(
            -1,
            getResourceString(R.string.misc),
            R.drawable.icon_trait_all,
            ChallengeGroupData(orphanGroups)
        )

        // sortedWith is stable and distinctBy keeps the first page for each category id, so when
        // ids repeat, the page earlier in category order wins.
        val distinctPages = pages
            .sortedWith { a, b ->
                MathUtils.getCategoryOrder(a.categoryId).compareTo(MathUtils.getCategoryOrder(b.categoryId))
            }
            .distinctBy { it.categoryId }

        return ArrayList(distinctPages)
    }

    fun loadPlayerChallengeData(playerChallengeData: PlayerChallengeData) {
        // associateBy keeps the last entry when a challenge id repeats.
        viewModelScope.launch(Dispatchers.Default) {
            // Build a dictionary of the player stats for each challenge
            val dict = playerChallengeData.challenges.associateBy { it.challengeId }

            // Set on Main and awaited before calculatePages, so the generators, which read
            // playerChallengeDict.value, see the new stats.
            withContext(Dispatchers.Main) {
                playerChallengeDict.value = dict
            }

            // Produces the level-keyed map stored in challengeSummaryStats, built from the same
            // list of challenge stats.
            val toSortedMap = groupChallengesByLevel(playerChallengeData.challenges)
            withContext(Dispatchers.Main) {
                challengeSummaryStats.value = ChallengeSummaryStats(toSortedMap)
            }

            // Update the challenges page,
            // which some pages rely on to display relevant information
            calculatePages()
        }
    }
}
