/*
 * Runnable that casts its two untyped payloads according to caseIndex. 0 posts a
 * ControllerRunnable with code 16 to the profile list. 1 hides a view and then runs an optional
 * callback. Other values hand ranked stats to the adapter when fragment.S() returns true.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.View
import com.dormetec.fenteria.summonerlookup.riotdto.RankedStatsDto
import runnables.ControllerRunnable

/**
 * The types of data and data2 must match caseIndex, or the casts in run throw ClassCastException.
 */
class ProfileDataUpdater(private val data: Any?, private val caseIndex: Int, private val data2: Any?) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val fragment = data as SummonerProfileFragment
                if (fragment.hasBinding()) {
                    val binding = fragment.requireBinding()
                    // Posting queues the controller work on the list's UI thread instead of
                    // running it here.
                    binding.profileList.post(ControllerRunnable(data2 as SummonerLookupController, 16))
                }
            }
            1 -> {
                val view = data as View
                view.visibility = View.GONE
                // Optional callback to run once the view is hidden
                (data2 as (() -> Any?)?)?.invoke()
            }
            else -> {
                val fragment = data as SummonerProfileFragment
                if (fragment.S()) {
                    fragment.adapter.setRankedStats(data2 as RankedStatsDto)
                }
            }
        }
    }


}
