/*
 * Shows the searchable list of ARAM builds and turns a tapped row into navigation to that build.
 * The view model is the hub: its state supplies the adapter's items, filterFlow holds the search
 * (a current query plus finished queries) that both the adapter and the search view follow, and
 * championChoiceFlow carries a picked champion to the navigation observer. The adapter is built
 * once in onCreate and outlives view recreation, the binding is made in onCreateView, and
 * onViewCreated ties the observers to the view's lifecycle. Back presses unwind the search before
 * the screen lets them through.
 */
package com.dormetec.fenteria.aram_builds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.build.ui.AramBuildAction
import navigation.NavigationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.aram.AramFilter
import app.aram.orEmpty
import app.aram.plus
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult
import com.dormetec.fenteria.aram_builds.website_adapter.AramData
import app.aram.ItemChampionsViewModel
import app.build.SummonerSpellCache
import app.champions.ChampionRepository
import services.AppServices
import base.BackPressHandler
import app.ui.binding.AramBuildsBinding
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.dormetec.fenteria.R

class AramBuildsFragment : Hilt_AramBuildsFragment<AramBuildsBinding>(), BackPressHandler {

    @Inject
    lateinit var summonerLibrary: SummonerSpellCache

    @Inject
    lateinit var championLibrary: ChampionRepository

    var adapter: AramBuildsAdapter? = null

    val viewModel: ItemChampionsViewModel by viewModels()

    /**
     * Returns true when it consumed the press. Example: current query "ez" with other queries
     * ["mid"]: the first press clears only the current query, the second replaces the filter with
     * AramFilter(), the third returns false; a null filter also returns false.
     */
    override fun onBackPressed(): Boolean =
        viewModel.filterFlow.value?.let { filter ->

            val isQueryBlank = filter.currentQuery.isBlank()
            val notEmptyTags = filter.otherQueries.isNotEmpty()

            if (!isQueryBlank || notEmptyTags) {

                when {

                    !isQueryBlank -> {
                        val newFilter = filter.copy(currentQuery = "")
                        viewModel.filterFlow.value = newFilter
                    }

                    else -> {
                        val newFilter = AramFilter()
                        viewModel.filterFlow.value = newFilter
                    }
                }

                true

            } else false

        } ?: false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onBuildSaved adds the saved value to the current filter with the plus operator from
        // app.aram, orEmpty covering a null filter.
        adapter = AramBuildsAdapter(
            context = requireContext(),
            championLibrary = championLibrary,
            summonerLibrary = summonerLibrary,
            onBuildSelected = {
                lifecycleScope.launch {

                    // The chosen champion is written into championChoiceFlow, which the observer
                    // in onViewCreated turns into navigation.
                    viewModel.onSelectChampion(it.championId).map {
                        viewModel.championChoiceFlow.value = it
                    }
                }

            },
            onBuildSaved = {
                val filter = viewModel.filterFlow.value.orEmpty()
                viewModel.filterFlow.value = filter + it
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, parent, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_aram_builds, parent, false)

        // Bind the child views; the first required id that is missing ends up here
        val missingId: Int = run {
            // aram_app_bar and aram_toolbar_row are only checked for presence and are not kept in
            // the binding.
            if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.aram_app_bar) == null) return@run R.id.aram_app_bar
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.aram_frame) ?: return@run R.id.aram_frame
            // Throws ClassCastException unless the layout's root is a CoordinatorLayout.
            val root = view as CoordinatorLayout
            val loadingView = ViewBindings.findChildViewById<LoadingView>(view, R.id.bans_loading_view) ?: return@run R.id.bans_loading_view
            val backButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.aram_back_button) ?: return@run R.id.aram_back_button
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.tft_picker_recycler) ?: return@run R.id.tft_picker_recycler
            val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.aram_search_view) ?: return@run R.id.aram_search_view
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: return@run R.id.toolbar
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.aram_toolbar_row) == null) return@run R.id.aram_toolbar_row

            setBinding(AramBuildsBinding(root, frameLayout, loadingView, backButton, recyclerView, searchView, toolbar))
            // Returns from onCreateView itself; the throw below is reached only when some id was
            // not found.
            return binding.root
        }

        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        resetOffsetFromActivity()


        (requireActivity() as MainActivity).let { ctx ->
            ctx.setUpActionBar("", true, null, true)
            ctx.hideActionBar(true, true)

            binding.backButton.setOnClickListener { ctx.onBackPressed() }
        }

        // Redraws every row from the callback handed to AppServices.runWhenReady.
        AppServices.getInstance().runWhenReady(false) {
            adapter?.notifyDataSetChanged()
        }

        // The list, its load state and the search (the rows rebuild on new data or a new filter).
        binding.recyclerView.adapter = adapter
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState -> binding.loadingView.showLoading()
                is ErrorState -> binding.loadingView.showError(state.error)
                is ValueResult -> {
                    binding.loadingView.applyAnimationQuality()
                    // Unchecked cast: a list of another element type passes here and fails only
                    // when the adapter reads an item. rebuildItems then recomputes the rows
                    // against the current query.
                    @Suppress("UNCHECKED_CAST")
                    adapter?.items = state.value as List<AramData>
                    adapter?.rebuildItems()
                }
                else -> {}
            }
        }
        // A picked champion opens its ARAM build (the first of its builds, the one its row shows).
        viewModel.championChoiceFlow.observe(viewLifecycleOwner) { champion ->
            val build = adapter?.items?.firstOrNull { it.championId == champion?.id }?.aramBuild?.firstOrNull() ?: return@observe
            // Cleared before navigating so the same choice is not acted on again when the value is
            // delivered anew.
            viewModel.championChoiceFlow.value = null
            NavigationUtils.navigateSafely(findNavController(), AramBuildAction(build))
        }
        viewModel.filterFlow.observe(viewLifecycleOwner) { filter ->
            adapter?.query = filter
            adapter?.rebuildItems()
            // Only rewrites the search view when its text differs; setQuery fires
            // onQueryTextChange, which writes filterFlow, which lands here again, and the
            // comparison ends that loop.
            if (binding.searchView.query.toString() != filter.currentQuery) binding.searchView.setQuery(filter.currentQuery, false)
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                val search = viewModel.filterFlow.value.orEmpty()
                if (newText.contains(",")) {
                    // a comma ends a query: the finished parts join the other queries, the last part stays current
                    val parts = newText.split(",")
                    // Example: "lux,mid" with no other queries becomes AramFilter("mid", ["lux"]);
                    // "lux," gives an empty current query, and blank parts such as those in ",,"
                    // are dropped. The observer then sets the search text to the current query,
                    // whose echo the check below ignores.
                    viewModel.filterFlow.value = AramFilter(parts.last(), search.otherQueries + parts.dropLast(1).filter { it.isNotBlank() })
                } else if (search.currentQuery != newText) {
                    viewModel.filterFlow.value = search.copy(currentQuery = newText)
                }
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting appends a comma, so onQueryTextChange files the current text as a
                // finished query; e.g. "lux" becomes current "" with "lux" added to the other
                // queries.
                binding.searchView.setQuery(binding.searchView.query.toString() + ",", false)
                binding.searchView.clearFocus()
                return true
            }
        })
    }

}
