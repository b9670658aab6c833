/*
 * Observes Result2 values for the league standings fragment: kind 0 hands each result to
 * onApiKeyState, and other kinds push a loaded schedule map into the standings view.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import androidx.lifecycle.Observer
import databinding.LeagueStandingsBinding
import app.ui3.Result2
import app.ui3.ValueResult

class StandingsDataObserver(private val fragment: EsportsLeagueStandingsFragment, private val kind: Int) : Observer<Result2> {
    override fun onChanged(result: Result2) {
        val result2 = result as Result2
        when (kind) {
            0 -> EsportsLeagueStandingsFragment.onApiKeyState(fragment, result2)
            else -> {
                val ctx = EsportsLeagueStandingsFragment.Companion
                // Results other than ValueResult are ignored, so the view keeps its last map; the
                // map is cast unchecked to String keys.
                if (result2 is ValueResult) {
                    val binding = fragment.requireBinding() as LeagueStandingsBinding
                    val value = result2.value
                    @Suppress("UNCHECKED_CAST")
                    binding.standingsView.setScheduleItemDict(value as Map<String, EsportsScheduleItem>)
                }
            }
        }
    }
}
