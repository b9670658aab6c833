package com.dormetec.fenteria.summoner_lookup

import android.util.Log
import com.dormetec.fenteria.summoner_lookup.async.GetRankedStatsThread
import com.dormetec.fenteria.summoner_lookup.riotdto.RankedStats
import org.json.JSONObject

/**
 * Receives ranked stats from GetRankedStatsThread; every update, including the placeholder, is posted
 * to the fragment's handler.
 */
internal class SummonerProfileFragmentLoadStatsCallback(private val fragment: SummonerProfileFragment) : GetRankedStatsThread.Callback {

	override fun onRankedStatsLoaded(accountId: String, stats: RankedStats?) {
		val champions = stats?.champions
		// A null stats object and a null champion list both post the placeholder.
		if (champions == null) {
			fragment.handler.post { fragment.adapter.setPlaceholder(true) }
			return
		}

		// The list is sorted in place before it is posted.
		if (champions.size > 1) {
			// descending order
			champions.sortWith(RankedStatsComparator())
		}

		fragment.handler.post(RankedStatsLoadedRunnable(this, stats))
    }

    override fun onLoadProgress(percent: Float) {
		fragment.handler.post(LoadProgressRunnable(this, percent))
	}

	override fun onError(code: Int, error: JSONObject?) {
		if (!fragment.isAdded) {
			// the fragment is no longer attached, so ignore the error
			return
		}

		// Codes not listed here are only logged, so the user sees no error.
		when (code) {
        1002 -> {
			fragment.handler.post(StatsErrorRunnable1(this))
		}
        5000 -> {
			fragment.handler.post(StatsErrorRunnable2(this))
		}
		5001 -> {
			fragment.handler.post(StatsErrorRunnable3(this))
		}
		1000 -> {
			fragment.handler.post(StatsErrorRunnable4(this, error))
		}
		else -> {
			Log.e(SummonerProfileFragment.TAG, "Unhandled error while getting stats: $code")
		}
        }
	}
}
