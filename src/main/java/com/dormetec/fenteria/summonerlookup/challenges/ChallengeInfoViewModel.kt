/*
 * Loads the challenge leaderboard for each ChallengeLevel in the background and publishes the
 * result through one StateHolder per level. queryLeaderboard resets that level's holder and
 * cancels its earlier job. It then fetches on the IO dispatcher and posts either the highest
 * leaderboard value with the next update time, or a page-not-found error when no data came back. A
 * non-forced result that is already stale triggers a forced query.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui3.StateHolder
import app.util3.AppUtils
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChallengeInfoViewModel : ViewModel() {

  data class ChallengeLeaderboardInfo(val challengeId: Long, val level: ChallengeLevel,
      val maxValue: Int?, val nextLadderUpdateTimeMs: Long)

  /**
   * One holder is built for every enum value, so a lookup by level always finds one, which
   * requireNotNull below relies on.
   */
  val leaderboardInfo = ChallengeLevel.values().associate {
    it to StateHolder<ChallengeLeaderboardInfo>()
  }

  /**
   * Holds at most one job per level. A new query for the same level replaces the old one.
   */
  private var queryLeaderboardJobs: MutableMap<ChallengeLevel, Job> = mutableMapOf()

  fun queryLeaderboard(region: Region, challengeId: Long, level: ChallengeLevel, force: Boolean) {
    val liveData = requireNotNull(leaderboardInfo[level])
    liveData.reset()
    // Cancelling stops a slower earlier request from posting over the newer one.
    queryLeaderboardJobs[level]?.cancel()
    queryLeaderboardJobs[level] = viewModelScope.launch(Dispatchers.Default) {
      val leaderboardData = withContext(Dispatchers.IO) {
        CustomApi.fetchChallengeLeaderboard(region, challengeId, AppUtils.getLevelIndex(level), force)
      }
      val fetchTime = leaderboardData?.fetchedTimestampMs ?: System.currentTimeMillis()
      if (leaderboardData != null) {
        // Example: fetched at 10_000 ms with nextUpdateTimeMs 60_000 gives 70_000, so any
        // non-forced check after 71_000 counts as stale.
        val nextLeaderboardUpdateTime = fetchTime + leaderboardData.nextUpdateTimeMs
        // Checking force here stops the re-query from looping, because a stale forced result is
        // posted as it is.
        if (!force && System.currentTimeMillis() > nextLeaderboardUpdateTime + 1000L) {
          // The leaderboard is already out of date.
          // Just force refresh it.
          withContext(Dispatchers.Main) {
            // This runs on Main and starts a new job in the same map slot, which cancels this one
            // and resets the holder again.
            queryLeaderboard(region, challengeId, level, force = true)
          }
        } else {
          // maxByOrNull gives null for an empty list, so maxValue is null then.
          val leaderboardMax = leaderboardData.data.maxByOrNull { it.value }?.value
          liveData.postSuccess(ChallengeLeaderboardInfo(challengeId, level,
              leaderboardMax, nextLeaderboardUpdateTime))
        }
      } else {
        liveData.postError(WebsiteAdapterException(WebsiteAdapter.PAGE_NOT_FOUND))
      }
    }
  }
}
