/*
 * Shows a StatsTableView tab that follows the parent MatchDetailsTabbedFragment's
 * matchDetailLiveData. onCreateView builds the table and registers a FragmentDataObserver tied to
 * the view lifecycle. applyStatsUpdate is the static entry that puts a loaded MatchDetail into the
 * table.
 */
package com.dormetec.fenteria.summonerlookup.match

import app.ui2.BaseBindingFragment2
import app.ui3.DensityUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import app.ui4.StatsTableView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import view.ViewProvider

class StatsFragment : BaseBindingFragment2<ViewProvider>() {
    private var statsTableView: StatsTableView ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val context = requireContext()
        statsTableView = StatsTableView(context).apply {
            maxWidth = DensityUtils.dpToPx(100f).toInt()
        }
        // The cast throws unless this fragment is a child of MatchDetailsTabbedFragment, whose
        // view model supplies the data.
        val parentFrag = parentFragment as MatchDetailsTabbedFragment
        parentFrag.viewModel.matchDetailLiveData.observe(viewLifecycleOwner, FragmentDataObserver(this, 4))

        return statsTableView
    }

    override fun onDestroyView() {
        // After the reference is cleared, a late update reaches the null-safe call in
        // applyStatsUpdate and does nothing.
        statsTableView = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun applyStatsUpdate(fragment: StatsFragment, state: Result2) {
            // Only a ValueResult changes the table; empty, error and loading states leave its
            // contents as they are.
            when (state) {
                is EmptyResult-> {

                }
                is ErrorState-> {

                }
                is LoadingState -> {

                }
                is ValueResult -> {
                    fragment.statsTableView?.setMatchDetails(state.value as MatchDetail)
                }
            }
        }
    }
}
