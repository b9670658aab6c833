/*
 * Shows the statistics summary for the player given by args.puuid. onCreateView inflates the
 * layout, finds each required child and stores them in a binding. onViewCreated starts two
 * fetches, attaches observers for runStatus and eventChannel, and wires the list, the refresh
 * handlers and the activity's shared FAB. showLoading and hideLoading switch the progress card and
 * FAB, then push a new hasLoaded value into the adapter and rebuild it. onDestroyView hands the
 * FAB back only if this fragment still owns it.
 */
package com.dormetec.fenteria.player.infographics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.callbacks.ClickDispatcher2
import app.callbacks.TaskDispatcher
import app.infographic.ContainerListener
import app.fenteria.observers.InfographicsClickHandler
import app.fenteria.observers.PlayerInfographicsFragmentArgs
import app.fenteria.observers.SwipeRefreshHandler
import app.fenteria.observers.ViewStateObserver
import toolbar.setupToolbar
import app.ui.binding.PlayerInfographicsBinding
import views.ViewLookup

import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.card.MaterialCardView

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlayerInfographicsFragment
    : Hilt_PlayerInfographicsFragment<PlayerInfographicsBinding>() {

    val viewModel: PlayerInfographicsViewModel by viewModels()
    val args: PlayerInfographicsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is ignored; this method inflates its own view and stores it through
        // setBinding.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.infographics_fragment, container, false)
        // Each required child is looked up in turn; missingId holds the one being looked up.
        var missingId = R.id.infographics_progress_bar
        val progressBar = ViewLookup.findChildViewById(rootView, R.id.infographics_progress_bar) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.infographics_progress_card
            val progressCard = ViewLookup.findChildViewById(rootView, R.id.infographics_progress_card) as MaterialCardView?
            if (progressCard != null) {
                missingId = R.id.infographics_progress_text
                val progressText = ViewLookup.findChildViewById(rootView, R.id.infographics_progress_text) as TextView?
                if (progressText != null) {
                    missingId = R.id.bans_loading_view
                    val loadingView = ViewLookup.findChildViewById(rootView, R.id.bans_loading_view) as LoadingView?
                    if (loadingView != null) {
                        missingId = R.id.tft_picker_recycler
                        val list = ViewLookup.findChildViewById(rootView, R.id.tft_picker_recycler) as RecyclerView?
                        if (list != null) {
                            missingId = R.id.bans_swipe_refresh
                            val swipeRefreshLayout =
                                ViewLookup.findChildViewById(rootView, R.id.bans_swipe_refresh) as SwipeRefreshLayout?
                            if (swipeRefreshLayout != null) {
                                setBinding(
                                    PlayerInfographicsBinding(
                                        rootView as ConstraintLayout,
                                        progressBar,
                                        progressCard,
                                        progressText,
                                        loadingView,
                                        list,
                                        swipeRefreshLayout
                                    )
                                )
                                // Returns the root of the binding just stored, which is rootView.
                                return requireBinding().root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of whichever id failed; if the loading view
        // is absent, the message names bans_loading_view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Clears the activity FAB only when this fragment is its owner, so a FAB already claimed by
    // another screen is left untouched.
    override fun onDestroyView() {
        (requireActivity() as MainActivity).fabController.clearIfOwnerMatches(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.statistics), true, false, 0, false)

        val listener = InfographicsClickHandler(this, 0)
        val adapter = PlayerStatsSummaryAdapter(listener)

        // The fetches start before the observers below are attached; observing with
        // viewLifecycleOwner ties delivery to this view's lifecycle.
        viewModel.fetchJobsInProgress(args.puuid)
        viewModel.fetchPlayerStats(args.puuid, false)

        // The same adapter instance is given to the observer and set on the list, so state updates
        // reach the adapter that is shown.
        viewModel.runStatus.observe(viewLifecycleOwner, ViewStateObserver(this, adapter, 0))
        viewModel.eventChannel.observe(viewLifecycleOwner, ContainerListener(this, 2))

        with(requireBinding()) {
            with(list) {
                layoutManager = LinearLayoutManager(requireContext())
                // Tells RecyclerView that content changes do not change its own size.
                setHasFixedSize(true)
                // Inside with(list), this.adapter is the RecyclerView property and the plain
                // adapter on the right is the local PlayerStatsSummaryAdapter.
                this.adapter = adapter
            }

            // The explicit label is needed because inside with(requireBinding()) plain this refers
            // to the binding.
            swipeRefreshLayout.setOnRefreshListener(SwipeRefreshHandler(this@PlayerInfographicsFragment, 0))
            loadingView.setOnRefreshClickListener(InfographicsClickHandler(this@PlayerInfographicsFragment, 1))
        }

        // The FAB lives on MainActivity and is shared, so its click handler is bound to
        // viewLifecycleOwner rather than to the fragment.
        with((requireActivity() as MainActivity).fabController) {
            setIconResource(R.drawable.vic_content_save)
            showFab()
            bindToLifecycle(
                lifecycleOwner = viewLifecycleOwner,
                onClick = ClickDispatcher2(this@PlayerInfographicsFragment, 2)
            )
        }
    }

    // The TaskDispatcher initializer runs on the first read of value and at most once per fragment
    // instance.
    val lazyDelegate = lazy(TaskDispatcher(this, 4))

    fun hideLoading() {
        // Returns without effect while no binding exists, so a late call does not throw.
        if (!hasBinding()) return
        requireBinding().run {
            progressCard.isVisible = false
            (requireActivity() as MainActivity).fabController.showFab()
            // The as? cast skips the update when the list holds no adapter or a different type.
            val adapter = list.adapter as? PlayerStatsSummaryAdapter
            adapter?.hasLoaded = false
            // Rebuilding is what carries the new hasLoaded value into the list's items.
            adapter?.rebuildItems()
        }
    }

    fun showLoading() {
        if (!hasBinding()) return
        requireBinding().run {
            progressCard.isVisible = true
            (requireActivity() as MainActivity).fabController.hideFab()
            val adapter = list.adapter as? PlayerStatsSummaryAdapter
            adapter?.hasLoaded = true
            adapter?.rebuildItems()
        }
    }
}
