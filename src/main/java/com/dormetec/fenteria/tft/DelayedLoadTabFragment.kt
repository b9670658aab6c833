/*
 * Defers a tab's loadContent until that tab is selected in the activity-scoped
 * TftTabbedFragmentViewModel, and runs it at most once per view until a refresh arrives. A call
 * made before onViewCreated is queued with a pending flag and replayed there. A refresh reloads
 * the selected tab at once and only marks the other tabs stale.
 */
package com.dormetec.fenteria.tft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.ui2.BaseBindingFragment2
import view.ViewProvider

abstract class DelayedLoadTabFragment<T: ViewProvider> : BaseBindingFragment2<T>() {
    private var isLoaded = false
    /** True once loadContent has run for the current view. */
    val isContentReady: Boolean get() = isLoaded
    private var onViewCreatedCalled = false
    private val viewModel by activityViewModels<TftTabbedFragmentViewModel>()
    private var loadIfNeededPending = false

    abstract fun loadContent()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reset for each new view, so a view that is destroyed and rebuilt loads its content
        // again.
        isLoaded = false
        onViewCreatedCalled = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun loadIfNeeded() {
        if (!onViewCreatedCalled) {
            // The view is not ready yet, so onViewCreated replays this call.
            loadIfNeededPending = true
        } else {
            if (!isLoaded) {
                loadContent()
                isLoaded = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreatedCalled = true
        // The replay runs after onViewCreatedCalled is set, so the nested call reaches loadContent
        // instead of queuing again.
        if (loadIfNeededPending) {
            loadIfNeeded()
            loadIfNeededPending = false
        }
        // requireArguments throws if no arguments bundle was set.
        val tabIdx = requireArguments().getInt("ARG_PAGE_INDEX")
        // Observers are bound to viewLifecycleOwner and go away with the view; LiveData also
        // delivers the current index at once, which loads a tab that is already selected.
        viewModel.selectedTab.observe(viewLifecycleOwner, selectedTabObserver(tabIdx))
        viewModel.refreshRequests.observe(viewLifecycleOwner, refreshObserver(tabIdx))
    }

    private fun selectedTabObserver(tabIdx: Int) = Observer { idx: Int ->
        if (tabIdx == idx) loadIfNeeded()
    }

    private fun refreshObserver(tabIdx: Int) = Observer { _: Unit ->
        if (tabIdx == viewModel.selectedTab.value) {
            loadContent()
            isLoaded = true
        } else {
            // The tab is only marked stale here, and its next selection reloads it through
            // loadIfNeeded.
            isLoaded = false
        }
    }
}
