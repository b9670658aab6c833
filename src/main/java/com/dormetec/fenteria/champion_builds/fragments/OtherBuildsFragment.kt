/*
 * Shows the other-builds tab as a list inside a parent ChampionTabbedFragment. The adapter is made
 * once in onCreate and outlives each view. onCreateView inflates the binding, and onViewCreated
 * wires the recycler view to the adapter, shows the loading state and tells the parent the content
 * is ready. refresh replaces the observer on the parent's otherBuilds data, and onDestroyView
 * detaches the adapter from the old view.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.champion.ui.OtherBuildsListAdapter
import app.champion.ui.Refreshable
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import databinding.OtherBuildsBinding
import app.infographic.ContainerListener
import services.AppServices
import app.settings.ClickActionHandler
import app.functions.OneArgFunction
import app.ui4.SpacingItemDecoration

class OtherBuildsFragment : ChampionTabFragment<OtherBuildsBinding>(), Refreshable {
    lateinit var championInfo: ChampionInfo2
    lateinit var adapter: OtherBuildsListAdapter

    init {
        AppServices.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built once per fragment instance, so it survives view recreation. It
        // throws if the fragment has no context.
        adapter = OtherBuildsListAdapter(this, context ?: throw RuntimeException("Context is null in onCreate"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(OtherBuildsBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun refresh() {
        val parent = parentFragment as ChampionTabbedFragment
        // Removing the old observer first stops repeated refresh calls from stacking observers.
        // viewLifecycleOwner throws when there is no view, so this must run only between
        // onViewCreated and onDestroyView.
        parent.buildsViewModel.otherBuilds.removeObservers(viewLifecycleOwner)
        parent.buildsViewModel.otherBuilds.observe(viewLifecycleOwner, ContainerListener(this, 9))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = parentFragment as ChampionTabbedFragment
        // Throws if the parent has not set championBuilds before this view is created.
        championInfo = parent.championBuilds!!
        val ctx = requireContext()

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.padding_small), true))
        binding.recyclerView.adapter = adapter

        val loadingView = binding.loadingView
        loadingView.setOnRefreshClickListener(ClickActionHandler(this, 4, loadingView))

        binding.loadingView.showLoading()
        parent.onContentReady()
    }

    fun updateEmptyState() {
        // Only acts on an empty list. With one or more items, the loading view is left as it is.
        if (adapter.items.size == 0) {
            val message = getString(R.string.error_no_data)
            // Show only the error view and put the message into it
            binding.loadingView.showError(message, OneArgFunction { Unit })
        }
    }
}
