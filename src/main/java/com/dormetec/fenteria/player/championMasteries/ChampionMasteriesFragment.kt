/*
 * Shows a summoner's champion masteries in a swipeable list or grid, loading them through a
 * WebsiteAdapterLoader once the champion library is available. onViewCreated wires the adapter and
 * loading view, restores layout mode and sort order from saved state or preferences, and installs
 * ChampionMasteriesMenuProvider. The menu drives later changes by setting useList or sortOrder and
 * calling applyLayoutMode or applySortOrder, which write the choice back to preferences and push
 * it into the adapter. A successful load replaces the adapter's full list and then refilters it.
 */
package com.dormetec.fenteria.player.championMasteries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import download.ApiClient
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries
import com.dormetec.fenteria.summonerlookup.websiteadapter.ChampionMasteriesWebsiteAdapter
import app.ui.binding.FragmentBinding
import app.callbacks.ChampionMasteriesFragmentArgs
import services.AppServices
import app.settings.AppPreferences
import toolbar.setupToolbar
import app.ui3.DensityUtils
import app.ui3.UiUtils
import java.util.Locale

class ChampionMasteriesFragment : Hilt_ChampionMasteriesFragment<FragmentBinding>() {

    lateinit var region: Region
    var loader: WebsiteAdapterLoader? = null
    var useList = false
    var sortOrder = SortOrder.NAME
    lateinit var adapter: ChampionMasteriesAdapter
    lateinit var championLibrary: ChampionRepository
    val navArgsLazy: NavArgsLazy<ChampionMasteriesFragmentArgs> = navArgs()

    enum class SortOrder {
        NAME, MASTERY
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_swipeable_recycler_view, container, false)
        setBinding(FragmentBinding.bind(view))
        return binding.root
    }

    /**
     * The loader's listener writes to binding, so the current loader is cancelled together with
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (loader != null) {
            loader!!.cancel()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onViewCreated.
        outState.putBoolean("SIS_USE_LIST", useList)
        outState.putString("SIS_SORT_BY", sortOrder.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        setupToolbar(getString(R.string.champion_mastery_title), true, false, 21, false)
        // region must be set before any loadMasteries call because the request URL includes
        // region.getName(); a name with no matching Region constant makes valueOf throw.
        this.region = Region.valueOf(navArgsLazy.value.region)
        this.adapter = ChampionMasteriesAdapter(this, context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        val bindingAddProjectName = binding
        // The loading state stays up until the loader listener shows content or an error; the
        // refresh action repeats the same request.
        bindingAddProjectName.loadingView.showLoading()
        bindingAddProjectName.loadingView.setOnRefreshClickListener({
            loadMasteries(
                navArgsLazy.value.puuid
            )
        })
        // Masteries are requested only once the library arrives, because filtering, sorting and
        // binding all look champions up in championLibrary.
        AppServices.getInstance().loadChampionLibrary(false) { library ->
            championLibrary = library
            loadMasteries(navArgsLazy.value.puuid)
        }
        // Saved state takes precedence over preferences so a recreated screen keeps its last mode;
        // without either, list mode and NAME order are the defaults.
        if (savedInstanceState != null) {
            useList = savedInstanceState.getBoolean("SIS_USE_LIST")
            sortOrder = SortOrder.valueOf(savedInstanceState.getString("SIS_SORT_BY") ?: "NAME")
        } else {
            useList =
                AppPreferences.preferences.getBoolean("champion_mastery_use_list", true)
            sortOrder = SortOrder.valueOf(
                AppPreferences.preferences.getString(
                    "champion_mastery_sort_by",
                    "NAME"
                ) ?: "NAME"
            )
        }
        // Runs after useList and sortOrder are set; the filter and comparator read championLibrary
        // only for entries in allMasteries, which only the loader listener fills.
        applyLayoutMode()
        applySortOrder()
        bindToolbarLifecycle(ChampionMasteriesMenuProvider(this, context))
    }

    fun loadMasteries(summonerName: String?) {
        binding.loadingView.showLoading()
        // Any previous loader is cancelled and replaced, so only one is held and onDestroyView
        // cancels the latest.
        loader?.cancel()
        loader = WebsiteAdapterLoader()
        loader!!.start(
            ChampionMasteriesWebsiteAdapter(), String.format(
                Locale.US,
                ApiClient.GET_CHAMPION_MASTERIES,
                summonerName,
                region.getName()
            ),
            null)
        loader!!.isCached = true
        // On success the result is cast to ChampionMasteriesWebsiteAdapter and its data replaces
        // allMasteries, then applyFilterAndSort diffs the new view against what was shown.
        loader!!.addListener { result ->
            if (result.error == WebsiteAdapter.NO_ERROR) {
                adapter.allMasteries.clear()
                adapter.allMasteries.addAll((result as ChampionMasteriesWebsiteAdapter).data)
                binding.loadingView.showContent()
                adapter.applyFilterAndSort()
            } else {
                binding.loadingView.showError(result)
            }
        }
        loader!!.load()
    }

    fun applyLayoutMode() {
        // Does nothing when the fragment isn't attached to a context.
        val context = context ?: return
        AppPreferences.preferences.edit().putBoolean("champion_mastery_use_list", useList).apply()
        // The adapter's useList is set before it is reattached and the layout manager is swapped,
        // so holders created afterwards use the matching row layout.
        adapter.useList = useList
        binding.recyclerView.adapter = adapter
        if (useList) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            // Rows are rebound only when spanCount actually changes, since it sets each row's
            // padding; list mode uses 0.
            if (adapter.spanCount != 0) {
                adapter.spanCount = 0
                adapter.notifyItemRangeChanged(0, adapter.masteries.size)
            }
        } else {
            // first becomes the GridLayoutManager column count and second the per-row padding
            // stored in adapter.spanCount.
            val columns = UiUtils.calculateColumns(
                context, DensityUtils.pxToDp(64f).toInt(), DensityUtils.pxToDp(24f).toInt()
            )
            val spanCount: Int = columns.second
            if (spanCount != adapter.spanCount) {
                adapter.spanCount = spanCount
                adapter.notifyItemRangeChanged(0, adapter.masteries.size)
            }
            binding.recyclerView.layoutManager = GridLayoutManager(context, columns.first)
        }
    }

    fun applySortOrder() {
        AppPreferences.preferences.edit().putString("champion_mastery_sort_by", sortOrder.name).apply()
        adapter.sortOrder = sortOrder
        adapter.applyFilterAndSort()
        // Jumps back to the top so the new first item is visible after reordering.
        binding.recyclerView.scrollToPosition(0)
    }
}
