/*
 * Observes Result2 updates for the player match history screen, and kind decides what target is.
 * Kind 0 treats target as the PlayerMatchHistoryAdapter and gives it a team map. Any other value
 * treats target as EsportsPlayerMatchHistoryFragment and drives the activity toolbar title.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.Observer
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import com.dormetec.fenteria.esports.objs.EsportsTeam
import app.ui3.ValueResult

class EsportsPlayerObserver(val target: Any, val kind: Int) : Observer<Result2> {
    override fun onChanged(result: Result2) {
        when (kind) {
            0 -> teamsFilterObserve(target as EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter, result)
            else -> observe(target as EsportsPlayerMatchHistoryFragment, result)
        }
    }

    private fun observe(fragment: EsportsPlayerMatchHistoryFragment, result: Result2) {
        // The toolbar title shows the player id from the fragment args on error, the loading
        // string while loading and the player name once loaded. An empty result keeps the current
        // title.
        when (result) {
            is ErrorState -> {
                (fragment.requireActivity() as MainActivity).binding.toolbar.title = fragment.args.playerId
            }
            is LoadingState -> {
                (fragment.requireActivity() as MainActivity).binding.toolbar.title = fragment.getString(R.string.loading)
            }
            is EmptyResult -> {
            }
            is ValueResult -> {
                val info = result.value as EsportsPlayerInfo
                (fragment.requireActivity() as MainActivity).binding.toolbar.title = info.playerName
            }
        }
    }

    private fun teamsFilterObserve(adapter: EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter, result: Result2) {
        // Only a ValueResult reaches the adapter; error, loading and empty results leave its team
        // data as it was.
        when (result) {
            is ErrorState -> {
            }
            is LoadingState -> {
            }
            is EmptyResult -> {
            }
            is ValueResult -> {
                // At runtime only the Map type is checked, not the String or EsportsTeam types
                // inside it, so a mismatch surfaces later when entries are read.
                val resultMap = result.value as Map<String, EsportsTeam>
                adapter.setTeamsData(resultMap)
            }
        }
    }
}
