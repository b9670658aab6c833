/*
 * Shows a match's participants in a StatsTableView that the fragment builds in code, filled once
 * the parent tabbed fragment reports the match details as loaded. The table reference lives from
 * onCreateView until onDestroyView clears it.
 */
package com.dormetec.fenteria.summoner_lookup.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dormetec.fenteria.summoner_lookup.riotdto.MatchDetail

import core.common.base.ui.fragment.BaseBindingFragment
import app.shared.core.util.DisplayUtils
import core.common.base.widget.StatsTableView

import q.f0.a

class StatsFragment : BaseBindingFragment<a>() {
    private var statsTableView: StatsTableView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val ctx = requireContext()
        statsTableView = StatsTableView(ctx)
        statsTableView?.maxWidth = DisplayUtils.dpToPx(100f).toInt()

        // Precondition: the parent must be a MatchDetailsTabbedFragment; any other parent, or none
        // at all, makes this cast throw.
        val mdp = parentFragment as MatchDetailsTabbedFragment
        mdp.addOnLoadedListener(object : MatchDetailsTabbedFragment.OnMatchDetailsLoadedListener {
            override fun onMatchDetailsLoaded(matchDetail: MatchDetail) {
                runOnUiThread {
                    showParticipants(this@StatsFragment, matchDetail)
                }
            }
        })

        return statsTableView
    }

    override fun onDestroyView() {
        // Clearing the field makes a load callback that arrives later reach showParticipants with
        // no table, so it does nothing.
        statsTableView = null
        super.onDestroyView()
    }

    companion object {
        fun showParticipants(fragment: StatsFragment, matchDetail: MatchDetail) {
            // A match with no participants list leaves the table as it was.
            val participants = matchDetail.participants ?: return
            fragment.statsTableView?.setParticipants(participants)
        }
    }
}
