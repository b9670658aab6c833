/*
 * Builds per-category challenge summaries for a player off the main thread and publishes them as
 * LiveData. generateChallengeOverview reloads the library, then generateCategorySummary builds the
 * overall entry and the main categories. Challenges no category claims go into a legacy bucket.
 * The result is posted on the main thread. Each summary carries points, the next rank threshold,
 * percentile, an icon and the challenges grouped by level.
 */
package com.dormetec.fenteria.summonerlookup.challenges.overview

import android.app.Application
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.challenges.ChallengeCatalog
import app.challenges.Challenge
import app.challenges.getIconRes
import app.ui2.ResourceViewModel
import app.util3.MathUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.riot.client.groupChallengesByLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.SortedMap

class PlayerChallengeOverviewViewModel(
    application: Application,
    private val libraryManager: LibraryManager,
    private val challengeLibrary: ChallengeCatalog
) : ResourceViewModel(application) {

    /**
     * Null until the first overview is built; each call to generateChallengeOverview replaces it.
     */
    val challengeOverviewData = MutableLiveData<ChallengeOverviewData?>(null)

    data class ChallengeOverviewData(
        val categorySummary: List<CategorySummary>
    )

    data class CategorySummary(
        val categoryType: CategoryType,
        val points: Long,
        val nextRankPoint: Long,
        val percentile: Double?,
        @DrawableRes val iconRes: Int,
        val challengesByLevel: SortedMap<ChallengeLevel?, List<PlayerChallengeData.ChallengeStatWithTime>>
    )

    sealed interface CategoryType {
        val id: Long
        val name: String

        data class ChallengeCategoryType(val challengeInfo: Challenge) : CategoryType {
            override val id: Long
                get() = challengeInfo.id
            override val name: String
                get() = challengeInfo.name
        }

        data class LegacyCategoryType(override val name: String) : CategoryType {
            /**
             * Legacy entries have no library challenge behind them, so the id is fixed at -1.
             */
            override val id: Long
                get() = -1L
        }
    }

    private fun generateCategorySummary(data: PlayerChallengeData): List<CategorySummary> {
        val categorySummaries = mutableListOf<CategorySummary>()

        // First create the overview category
        val overviewChallenge = challengeLibrary.getChallengeById(0L)
        if (overviewChallenge != null) {
            val categoryType = CategoryType.ChallengeCategoryType(overviewChallenge)
            val points = data.totalPoints.current
            // The next rank is the first stage in list order whose threshold exceeds the current
            // points; with no such stage it falls back to the maximum. Example: 900 points with
            // thresholds 500, 1000 and 2000 gives 1000.
            val nextRankPoint = overviewChallenge.stages?.find { it.threshold > points }?.threshold?.toLong() ?: data.totalPoints.max
            val percentile = data.totalPoints.percentile
            val challengesByLevel = data.challenges.groupChallengesByLevel()
            val iconRes = challengeLibrary.getIconRes(overviewChallenge.id)
            categorySummaries.add(CategorySummary(categoryType, points, nextRankPoint, percentile, iconRes, challengesByLevel))
        }

        // Next iterate main categories
        // We also keep track of which challenges we already included; the rest go to the legacy category
        val usedChallenges = mutableSetOf<Long>()
        // Marking id 0 as used keeps it out of the legacy bucket even when the overview challenge
        // is missing from the library.
        usedChallenges.add(0L)

        for ((categoryKey, categoryData) in data.categoryPoints) {
            // Unrecognised keys map to -1. If the library has no challenge for the id, the loop
            // skips the category before its children are recorded, so those challenges stay
            // eligible for legacy.
            val categoryChallengeId = when (categoryKey) {
                "IMAGINATION" -> 1L
                "COLLECTION" -> 5L
                "VETERANCY" -> 3L
                "EXPERTISE" -> 2L
                "TEAMWORK" -> 4L
                else -> -1L
            }
            val categoryChallenge = challengeLibrary.getChallengeById(categoryChallengeId) ?: continue
            val categoryType = CategoryType.ChallengeCategoryType(categoryChallenge)
            val points = categoryData.current
            // Children come from the library's rank map for the category id; a missing entry gives
            // an empty set, so the category shows no challenges.
            val challengeChildren = challengeLibrary.ranksLazy.value[categoryChallengeId]
                ?.map { it.id }
                ?.toSet() ?: emptySet()
            val playerChallengesOfCategory = data.challenges.filter { it.challengeId in challengeChildren }
            usedChallenges.addAll(challengeChildren)

            val nextRankPoint = categoryChallenge.stages?.find { it.threshold > points }?.threshold?.toLong() ?: categoryData.max
            val percentile = categoryData. percentile
            val challengesByLevel = playerChallengesOfCategory.groupChallengesByLevel()
            val iconRes = challengeLibrary.getIconRes(categoryChallenge.id)
            categorySummaries.add(CategorySummary(categoryType, points, nextRankPoint, percentile, iconRes, challengesByLevel))
        }

        // Finally create legacy category with the remaining challenges
        val legacyChallenges = data.challenges.filter { it.challengeId !in usedChallenges }
        val legacyCategoryType = CategoryType.LegacyCategoryType(getResourceString(R.string.summoner_challenges_category_legacy))
        // Legacy points are summed locally from per-level points, because there is no category
        // total for them; the next rank is 0 and the percentile is null.
        val legacyPoints = legacyChallenges.sumOf { challengeLibrary.getPointsForLevel(it.level).toLong() }
        val legacyChallengesByLevel = legacyChallenges.groupChallengesByLevel()
        val iconRes = challengeLibrary.getIconRes(-1L)
        categorySummaries.add(CategorySummary(legacyCategoryType, legacyPoints, 0L, null, iconRes, legacyChallengesByLevel))

        // Legacy category always sorts last
        return categorySummaries.sortedBy {
            // Library categories are ordered by MathUtils.sortOrder of their id; sortedBy is
            // stable, so ties keep insertion order.
            when (val type = it.categoryType) {
                is CategoryType.ChallengeCategoryType -> MathUtils.sortOrder(type.challengeInfo.id)
                is CategoryType.LegacyCategoryType -> Long.MAX_VALUE
            }
        }
    }

    fun generateChallengeOverview(challengePlayerData: PlayerChallengeData) {
        // The reload and grouping run on the IO dispatcher; only the LiveData write switches to
        // Main, because setting value must happen on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            libraryManager.reloadChallengeLibrary()
            val data = ChallengeOverviewData(generateCategorySummary(challengePlayerData))
            withContext(Dispatchers.Main) {
                challengeOverviewData.value = data
            }
        }
    }
}
