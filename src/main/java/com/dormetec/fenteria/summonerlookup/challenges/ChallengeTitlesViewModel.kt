/*
 * Builds two maps for the challenge-titles screen in separate coroutines and publishes each on its
 * own LiveData. calculateChallengeTitleData fetches percentiles for the region on the IO
 * dispatcher, then pairs every title reward in the catalog with its challenge, minimum level and
 * percentile. calculatePlayerTitles matches the player's challenge levels against those same
 * rewards to find the earned titles. Both LiveData hold null until their first result, and the two
 * calls do not depend on each other's order.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenges.Challenge
import app.challenges.ChallengeCatalog
import app.challenges.ChallengeTitle
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util3.AppUtils

class ChallengeTitlesViewModel: ViewModel() {
  /**
   * null means not computed yet. Once filled, it holds only earned titles, keyed by title key.
   */
  val playerTitleIdToTitleData = MutableLiveData<Map<String, PlayerTitleData>?>(null)
  /**
   * Title key to full info. A title appears only if its rank needed maps to a level and the
   * catalog knows the key.
   */
  val titleIdToChallengeInfo = MutableLiveData<Map<String, CompleteTitleInfo>?>(null)

  data class CompleteTitleInfo(val titleInfo: ChallengeTitle,
                               val challengeInfo: Challenge,
                               val percentile: Double?,
                               val challengeLevel: ChallengeLevel)
  /**
   * hasTitle is always left at its default true, because only earned titles are turned into
   * entries.
   */
  data class PlayerTitleData(val id: String, val hasTitle: Boolean = true)

  fun calculateChallengeTitleData(region: Region?, challengeLibrary: ChallengeCatalog) {
    viewModelScope.launch {
      // Without a region nothing is fetched, the percentile map below is empty, and every
      // CompleteTitleInfo gets a null percentile.
      val challengePercentileData = if (region == null) {
        null
      } else {
        withContext(Dispatchers.IO) {
          CustomApi.fetchChallengePercentiles(region)
        }
      }

      val challengeIdToChallengePercentiles = challengePercentileData?.challengeIdToChallengePercentiles ?: mapOf()
      val titleIdToChallengeInfo = mutableMapOf<String, CompleteTitleInfo>()
      for (challengeInfo in challengeLibrary.getAllChallenges()) {
        // Challenges that grant no titles are skipped.
        val titleRewards = challengeInfo.getTitleRewards() ?: continue
        for (titleReward in titleRewards) {
          // rankNeeded 1 gives the first ChallengeLevel value. A value of 0 or one past the last
          // level gives null, and the reward is dropped.
          val challengeLevel = ChallengeLevel.lowestValue(titleReward.rankNeeded)
          val titleKey = titleReward.key
          val titleInfo = challengeLibrary.getTitleByKey(titleKey)
          if (challengeLevel == null || titleInfo == null) {
            continue
          }
          val challengeId = challengeInfo.id
          val challengePercentile = challengeIdToChallengePercentiles[challengeId]?.percentiles?.get(challengeLevel)
          // If two challenges reward the same title key, the one met later overwrites the earlier
          // entry.
          titleIdToChallengeInfo[titleKey] = CompleteTitleInfo(titleInfo, challengeInfo, challengePercentile, challengeLevel)
        }
      }

      // Setting value needs the main thread. This holds because withContext has already returned
      // to the viewModelScope dispatcher.
      this@ChallengeTitlesViewModel.titleIdToChallengeInfo.value = titleIdToChallengeInfo
    }
  }

  fun calculatePlayerTitles(allChallenges: List<Challenge>, challengePlayerData: PlayerChallengeData) {
    viewModelScope.launch {
      val challengesById = allChallenges.associateBy { it.id }
      // A set, so a title reached through several challenges is listed once.
      val titleIds = mutableSetOf<String>()
      for (challengePlayerInfo in challengePlayerData.challenges) {
        val challengeId = challengePlayerInfo.challengeId
        // Progress for a challenge missing from allChallenges is ignored.
        val challengeInfo = challengesById[challengeId] ?: continue
        val titleRewards = challengeInfo.getTitleRewards() ?: continue
        for (titleReward in titleRewards) {
          // A missing level counts as 0, which meets only rewards needing rank 0 or less. A level
          // index of 5 earns rewards needing ranks 1 through 5.
          val levelRank = challengePlayerInfo.level?.let { AppUtils.getLevelIndex(it) } ?: 0
          if (levelRank >= titleReward.rankNeeded) {
            titleIds.add(titleReward.key)
          }
        }
      }

      val playerChallengeData = titleIds
        .map { titleId -> PlayerTitleData(titleId) }
        .associateBy { it.id }

      this@ChallengeTitlesViewModel.playerTitleIdToTitleData.value = playerChallengeData
    }
  }
}
