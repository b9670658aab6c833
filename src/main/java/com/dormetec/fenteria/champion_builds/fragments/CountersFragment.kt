/*
 * Lists counter rows in a RecyclerView for a fragment that must be hosted by a
 * ChampionTabbedFragment, which supplies its view model and build data. The adapter is built once
 * in onCreate and attached to each new view in onViewCreated, then detached in onDestroyView.
 * refresh rebinds the parent's cggBuilds LiveData to a TabStateObserver tied to the view
 * lifecycle. Back presses close an open popup before anything else handles them.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ClickDispatcher2
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import app.ui3.ColorRamp
import app.ui.binding.FrameRecyclerLoadingBinding
import dagger.hilt.android.AndroidEntryPoint
import base.BackPressHandler
import app.champion.ui.TabStateObserver
import android.widget.PopupWindow
import services.AppServices
import app.champion.ui.DividerItemDecoration
import app.champion.ui.Refreshable
import java.text.NumberFormat
import javax.inject.Inject

@AndroidEntryPoint
class CountersFragment : Hilt_CountersFragment<FrameRecyclerLoadingBinding>(), BackPressHandler,
    Refreshable {
    @Inject
    lateinit var lolHelper: ColorRamp
    /**
     * handleBackPressed dismisses and clears this whenever it is non-null.
     */
    var activePopup: PopupWindow? = null
    lateinit var viewModel: ChampionInfo2
    val dataStore: ChampionRepository = AppServices.get().championLibrary

    lateinit var adapter: CountersAdapter

    var tabbedFragment: ChampionTabbedFragment? = null

    /**
     * With exactly one fraction digit, 0.5234 formats as 52.3% and 0.5 as 50.0% in an English
     * locale.
     */
    val percentFormat: NumberFormat = NumberFormat.getPercentInstance()

    init {
        percentFormat.maximumFractionDigits = 1
        percentFormat.minimumFractionDigits = 1
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CountersAdapter(this, requireContext(), lolHelper)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return FrameRecyclerLoadingBinding.inflate(inflater, container, false).let {
            setBinding(it)
            requireBinding().root
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to keep it from holding the
        // destroyed RecyclerView.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        tabbedFragment = null
    }

    override fun refresh() {
        // The cast throws if the parent is missing or is not a ChampionTabbedFragment.
        val fragment = parentFragment as ChampionTabbedFragment

        // Removing first keeps repeated refresh calls from stacking observers on the same
        // LiveData.
        fragment.buildsViewModel.cggBuilds.removeObservers(viewLifecycleOwner)
        fragment.buildsViewModel.cggBuilds.observe(viewLifecycleOwner, TabStateObserver(this, fragment, 3))
    }

    override fun handleBackPressed(): Boolean {
        // Consumes the back press, returning true, only when a popup was open.
        activePopup?.let {
            it.dismiss()
            activePopup = null

            return true
        }

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragment = parentFragment as ChampionTabbedFragment
        tabbedFragment = fragment

        val mActivity = requireContext()

        // Throws if the parent has not set championBuilds by this point.
        viewModel = fragment.championBuilds!!

        requireBinding().loadingView.setOnRefreshClickListener {
            refresh()
        }

        requireBinding().loadingView.showLoading()

        requireBinding().recyclerView.setHasFixedSize(true)

        val llm = LinearLayoutManager(mActivity)
        requireBinding().recyclerView.setLayoutManager(llm)

        requireBinding().recyclerView.addItemDecoration(DividerItemDecoration(mActivity))

        requireBinding().recyclerView.setAdapter(adapter)

        fragment.onContentReady()
    }

    val refreshCallback = ClickDispatcher2(this, 16)
}
