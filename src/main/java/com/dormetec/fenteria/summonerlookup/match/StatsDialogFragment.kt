/*
 * Shows a StatsTableView, filled from a MatchDetail in the fragment's arguments, as a full-width
 * dialog. The table is built in code and returned as the fragment's view. The reference to it is
 * held only between onCreateView and onDestroyView.
 */
package com.dormetec.fenteria.summonerlookup.match

import app.ui2.BaseBindingFragment
import app.ui3.DensityUtils
import app.ui4.StatsTableView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import compat.BundleUtils
import view.ViewProvider

class StatsDialogFragment : BaseBindingFragment<ViewProvider>() {
    private var statsTableView: StatsTableView ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is ignored, and the table built below becomes the view.
        super.onCreateView(inflater, container, savedInstanceState)

        val context = requireContext()
        statsTableView = StatsTableView(context).apply {
            // DensityUtils converts 100 dp to pixels, truncated to an Int.
            maxWidth = DensityUtils.dpToPx(100f).toInt()
        }

        // With no arguments or no stored MatchDetail, the table stays empty.
        val matchDetail = arguments?.let {
            BundleUtils.getParcelableCompat(it, ARG_MATCH_DETAIL, MatchDetail::class.java) as MatchDetail?
        }
        if (matchDetail != null) {
            statsTableView?.setMatchDetails(matchDetail)
        }

        return statsTableView
    }

    override fun onDestroyView() {
        statsTableView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Once started, the dialog window is stretched to the parent's width and sized to its
        // content's height. window!! throws if the dialog has no window.
        dialog?.let {
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        private const val ARG_MATCH_DETAIL = "arg_match_detail"
    }
}
