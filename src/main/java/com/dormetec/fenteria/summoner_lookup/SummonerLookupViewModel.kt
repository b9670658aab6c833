/*
 * Tracks whether the summoner on screen is saved as a favorite and publishes the answer in
 * isSummonerFavorited. At construction the view model registers a listener with the shared
 * favorites manager. Each favorites change then re-runs the check for the summoner last passed to
 * setSummonerAndCheckFavorite. The override c removes that listener, and writes to the manager go
 * through the same c.m0 call as the check.
 */
package com.dormetec.fenteria.summoner_lookup

import com.dormetec.fenteria.summoner_lookup.favorites.SummonerFavoriteEntry
import com.dormetec.fenteria.summoner_lookup.favorites.SummonerFavoritesManager
import e.a.a.d.m0
import m.a.a.a.y0.m.k1.c
import q.i.b.g
import q.r.f0

class SummonerLookupViewModel: f0() {
  private val favoritesManager = SummonerFavoritesManager.instance

  val isSummonerFavorited = m0<Boolean>();

  private val onFavoritesChangedListener = object: SummonerFavoritesManager.OnSummonerFavoritesChangedListener {
    override fun onSummonerFavoritesChanged() {
      // Until a summoner has been set, summonerInfo is null and a change notification does
      // nothing.
      summonerInfo?.let {
        checkIfSummonerIsFavorited(it)
      }
    }
  }

  private var summonerInfo: SummonerInfo? = null

  init {
    favoritesManager.addOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
  }

  override fun c() {
    favoritesManager.removeOnSummonerFavoritesChangedListener(onFavoritesChangedListener)
  }

  fun addOrUpdateFavoriteSummoner(summonerFavoriteEntry: SummonerFavoriteEntry) {
    c.m0(g.z(this)) {
      favoritesManager.addOrUpdateFavorite(summonerFavoriteEntry)
    }
  }

  fun checkIfSummonerIsFavorited(summonerInfo: SummonerInfo) {
    isSummonerFavorited.a.j(m0.a(m0.b.LOADING))

    c.m0(g.z(this)) {
      val favorites = favoritesManager.getFavorite(summonerInfo.accountId, summonerInfo.region.name)

      // Only the first match is used, and an empty result means the summoner is not favorited.
      val favorite = favorites.firstOrNull()

      favorite?.let {
        // The new timestamp is saved only if the name or region differs. If both match, doUpdate
        // stays false and nothing is written.
        var summonerFavoriteEntry = it.copy(ts = System.currentTimeMillis())
        var doUpdate = false

        // Refresh the stored name and region if they changed since the entry was saved.
        if (it.lastKnownSummonerName != summonerInfo.name) {
          summonerFavoriteEntry = summonerFavoriteEntry.copy(lastKnownSummonerName = summonerInfo.name)
          doUpdate = true
        }

        if (it.region != summonerInfo.region.name) {
          summonerFavoriteEntry = summonerFavoriteEntry.copy(region = summonerInfo.region.name)
          doUpdate = true
        }

        if (doUpdate) {
          addOrUpdateFavoriteSummoner(summonerFavoriteEntry)
        }
      }

      // The result depends only on whether a match existed, even when the entry was also rewritten
      // above.
      isSummonerFavorited.c(favorite != null)
    }
  }

  fun removeFavoriteSummoner(accountId: String) {
    c.m0(g.z(this)) {
      favoritesManager.removeFavorite(accountId)
    }
  }

  fun updateSummonerAccessTime(accountId: String, region: String) {
    c.m0(g.z(this)) {
      favoritesManager.updateTsIfFavorited(accountId, region)
    }
  }

  fun setSummonerAndCheckFavorite(summonerInfo: SummonerInfo) {
    // This is stored before the check so that later favorites changes re-check this same summoner.
    this.summonerInfo = summonerInfo
    checkIfSummonerIsFavorited(summonerInfo)
  }
}
