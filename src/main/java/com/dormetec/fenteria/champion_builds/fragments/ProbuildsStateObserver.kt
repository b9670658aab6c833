/*
 * Reacts to the load state of pro-build matches by switching the fragment's loading view between
 * loading, content, message and error. A loading state empties the view model's item list, and a
 * value passes the matches to processItems. An error empties the adapter directly, without a diff.
 * EmptyResult is ignored, and any other state throws.
 */
package com.dormetec.fenteria.champion_builds.fragments

import androidx.lifecycle.Observer
import app.settings.ClickActionHandler
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import com.dormetec.fenteria.scrape.ProbuildMatchDetails
import app.ui3.describeError
import com.dormetec.fenteria.R

class ProbuildsStateObserver(
    val fragment: ProbuildsFragment,
    val tabbedFragment: ChampionTabbedFragment
) : Observer<Result2> {

    override fun onChanged(t: Result2) {
        if (t is EmptyResult) {
            return
        }

        if (t is LoadingState) {
            fragment.requireBinding().loadingView.showLoading()
            fragment.viewModel.items.value = emptyList<Any>()
        } else if (t is ValueResult) {
            fragment.animateItemEntry(fragment.requireBinding().recyclerView)

            val list = t.value as List<Any>
            // An empty result still goes through processItems below, after the empty message is
            // shown.
            if (list.isEmpty()) {
                val value = fragment.requireBinding()
                value.loadingView.showMessage(R.string.probuilds_empty)
            } else {
                fragment.requireBinding().loadingView.showContent()
            }

            processItems(list as List<ProbuildMatchDetails>, fragment.viewModel)
        } else if (t is ErrorState) {
            val throwable = t.error
            // A missing page gets a fixed unavailable message with no click action; other errors
            // show the text from describeError, with a ClickActionHandler on the loading view.
            if (throwable is WebsiteAdapterException && throwable.errorCode == WebsiteAdapter.PAGE_NOT_FOUND) {
                val adapter = fragment.adapter
                // The size is read before clearing, so notifyItemRangeRemoved covers every row
                // that was shown; with 0 rows the range is empty.
                val size = adapter.items.size
                adapter.items = emptyList()
                adapter.notifyItemRangeRemoved(0, size)
                fragment.requireBinding().loadingView.showMessage(R.string.probuilds_unavailable)
            } else {
                val adapter = fragment.adapter
                val size = adapter.items.size
                adapter.items = emptyList()
                adapter.notifyItemRangeRemoved(0, size)
                val string = describeError(fragment.requireContext(), throwable)
                val binding = fragment.requireBinding()
                binding.loadingView.showError(string, ClickActionHandler(fragment, 4, binding.loadingView))
            }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
