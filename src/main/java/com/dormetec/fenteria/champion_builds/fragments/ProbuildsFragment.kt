/*
 * Shows the pro-builds tab as a list inside a parent ChampionTabbedFragment, using injected caches
 * and a repository. Lists from viewModel.items go to adapter.updateItems. That call runs on the
 * adapter's coroutineScope: it preloads layouts into recyclePool off the main thread, then applies
 * the list on the main thread. The scope and preloader are made in onViewCreated and released in
 * onDestroyView, so they last one view, while the adapter lasts the whole fragment. refresh puts a
 * ProbuildsStateObserver on the parent's probuilds data.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.build.SummonerSpellCache
import app.champion.ui.BuildItemAnimator
import app.champion.ui.EmptyListViewModel
import app.champion.ui.Refreshable
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.util.RecyclerViewLayoutPreloader
import dagger.hilt.android.AndroidEntryPoint
import databinding.ProbuildsBinding
import app.items.ItemDatabase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.platform.HostContext
import app.settings.ClickActionHandler
import app.ui4.SpacingItemDecoration

@AndroidEntryPoint
class ProbuildsFragment : Hilt_ProbuildsFragment<ProbuildsBinding>(), Refreshable {

    @Inject
    internal lateinit var summonerSpellCache: SummonerSpellCache

    @Inject
    internal lateinit var itemDatabase: ItemDatabase

    @Inject
    internal lateinit var championRepository: ChampionRepository

    val viewModel : EmptyListViewModel by viewModels<EmptyListViewModel>()

    var championInfo: ChampionInfo2? = null

    internal lateinit var adapter: ChampionInfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no context or its context is not a HostContext.
        adapter = ChampionInfoAdapter(this, (context ?: throw RuntimeException("Context is null!")) as HostContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        setBinding(ProbuildsBinding.inflate(inflater, container, false))

        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling stops a pending updateItems at its ensureActive or withContext, so update
        // never runs against the destroyed view. Nulling the pool drops its hold on the old
        // recycler view.
        adapter.coroutineScope?.cancel()
        adapter.recyclePool = null
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun refresh() {
        val parent = parentFragment as ChampionTabbedFragment
        // Does nothing when no view exists, instead of throwing as viewLifecycleOwner would.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        parent.buildsViewModel.probuilds.removeObservers(owner)
        parent.buildsViewModel.probuilds.observe(owner, ProbuildsStateObserver(this, parent))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loadingView = binding.loadingView
        loadingView.setOnRefreshClickListener(ClickActionHandler(this, 4, loadingView))
        binding.loadingView.showLoading()

        val parent = parentFragment as ChampionTabbedFragment

        val ctx = requireContext()

        // This observer is added before the scope is set below. That works because LiveData
        // delivers only once the view lifecycle is started, which happens after this method
        // returns. updateItems also skips work while coroutineScope is null.
        viewModel.items.observe(viewLifecycleOwner) { adapter.updateItems(it as List<Any>) }
        championInfo = parent.championBuilds

        with (binding) {
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(ctx)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.padding_small),
                    true
                )
            )

            // Each view gets a fresh scope, since the previous one was cancelled. SupervisorJob
            // keeps one failed update from cancelling later ones.
            adapter.coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            adapter.recyclePool = RecyclerViewLayoutPreloader(
                adapter.context,
                recyclerView
            )

            recyclerView.itemAnimator = BuildItemAnimator(0)
        }

        parent.onContentReady()
    }
}
