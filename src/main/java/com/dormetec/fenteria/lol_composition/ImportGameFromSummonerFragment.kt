/*
 * Lets the user look up a summoner through the main activity's search bar and lists the live games
 * this screen imports. A submitted query is saved as a recent suggestion and handed to
 * searchSummoner. searchSummoner's WebsiteAdapterLoader reports to SummonerLookupListener. When
 * loadGameSummaries or onGamesLoaded is called with a summoner, the current game is fetched on the
 * IO dispatcher and inserted at the top of the results list. summonerLoader, gamesJob and
 * searchBinding keep the running work and the borrowed search bar, so onDestroyView can cancel and
 * detach them. onViewCreated sets the lateinit fields that the other methods read, so it must run
 * first.
 */
package com.dormetec.fenteria.lol_composition

import android.app.SearchManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LambdaAdapter
import app.champions.ChampionRepository
import search.SearchBarController
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.CustomSearchSuggestionsAdapter
import com.dormetec.fenteria.summonerlookup.SummonerInfo
import com.dormetec.fenteria.summonerlookup.SummonerLookupUtils
import com.dormetec.fenteria.summonerlookup.async.CustomApi
import com.dormetec.fenteria.summonerlookup.websiteadapter.SummonerInfoWebAdapter
import com.hootsuite.nachos.NachoTextView
import app.composition.ActionClickListener
import app.composition.OfflineItemAdapter
import app.composition.SearchEditorListener
import app.composition.SearchSuggestionListener
import app.composition.SummonerLookupListener
import databinding.ImportGameFromSummonerBinding
import app.ui4.SpacingItemDecoration
import download.ApiClient
import app.infographic.MenuItemHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dramedex.listeners.ViewFocusListener
import reporting.ErrorReporter
import app.champion.SearchTextWatcher
import services.AppServices
import app.settings.AppPreferences
import base.BackPressHandler
import app.ui2.BaseBindingFragment2
import app.ui3.DensityUtils
import app.ui3.VisibilityHelper
import views.ViewLookup

class ImportGameFromSummonerFragment : BaseBindingFragment2<ImportGameFromSummonerBinding>(), BackPressHandler {
    /**
     * This is read once when the fragment is created; onViewCreated takes the region from its
     * "region" key.
     */
    val preferences: SharedPreferences = AppPreferences.preferences
    val repository: ChampionRepository = AppServices.instance().championRepository
    /** The game rows' name for [repository] (OfflineItemAdapter mode 0). */
    val championLibrary: ChampionRepository get() = repository
    /**
     * onViewCreated sets this from the saved preference, falling back to NA, and submitQuery
     * searches in it.
     */
    lateinit var region: Region
    /**
     * This is the most recent lookup; a new search or onDestroyView cancels it.
     */
    var summonerLoader: WebsiteAdapterLoader? = null
    lateinit var suggestionsViewAnimationController: VisibilityHelper
    lateinit var adapter: OfflineItemAdapter
    /**
     * This is the activity's search controller while this view exists, set to null in
     * onDestroyView once its listeners are removed.
     */
    var searchBinding: SearchBarController? = null
    /**
     * Only the latest live-game fetch is kept here, so onDestroyView cancels that one.
     */
    var gamesJob: Job? = null

    fun onGamesLoaded(summonerInfo: SummonerInfo, region: Region) {
        gamesJob = lifecycleScope.launch {
            val puuid = summonerInfo.puuid

            // The network call runs on the IO dispatcher; a null result adds nothing to the list.
            val result = withContext(Dispatchers.IO) {
                CustomApi.fetchInGameInfo(region, puuid)
            }

            // Switch back to the main thread to update UI
            withContext(Dispatchers.Main) {
                // The fragment can be detached while the fetch runs, so the adapter and binding
                // are touched only while it is still attached.
                if (isAdded) {
                    result?.let { gameInfo ->
                        val team1 = arrayListOf<Int>()
                        val team2 = arrayListOf<Int>()
                        val gameResultInfo = gameInfo.currentGameInfo
                        gameResultInfo?.participants?.forEach {
                            // Participants with teamId 100 go to team1 and all others to team2.
                            // For example, team ids 100, 100 and 200 put two champions in team1
                            // and one in team2.
                            if (it.teamId == 100L) {
                                team1.add(it.championId.toInt())
                            } else {
                                team2.add(it.championId.toInt())
                            }
                        }

                        // team2 is passed before team1. If currentGameInfo is null, both lists
                        // stay empty and the game id is 0, but the composition is still inserted.
                        val composition = MatchComposition(null, false, team2, team1, gameResultInfo?.gameId ?: 0L)
                        (adapter.items as MutableList<Any>).add(0, composition)
                        // Notifying only position 0 after inserting there puts the newest game
                        // first without rebinding the other rows, and the scroll brings it into
                        // view.
                        adapter.notifyItemInserted(0)
                        requireBinding().resultsList.scrollToPosition(0)
                    }
                }
            }
        }
    }

    /** The name SummonerInfoLoadCallback calls [onGamesLoaded] by, once the recent games are listed. */
    fun loadGameSummaries(summonerInfo: SummonerInfo, region: Region) = onGamesLoaded(summonerInfo, region)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.import_game_from_summoner, container, false)
        // Each required view is looked up in turn, and missingId always names the one currently
        // being looked up. So if results_list is absent, the thrown message names results_list and
        // not progress_bar.
        var missingId = R.id.progress_bar
        val progressBar = ViewLookup.findChild(rootView, R.id.progress_bar) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.results_list
            val resultsList = ViewLookup.findChild(rootView, R.id.results_list) as RecyclerView?
            if (resultsList != null) {
                missingId = R.id.suggestions_container
                val suggestionsContainer = ViewLookup.findChild(rootView, R.id.suggestions_container) as FrameLayout?
                if (suggestionsContainer != null) {
                    missingId = R.id.suggestions_list
                    val suggestionsList = ViewLookup.findChild(rootView, R.id.suggestions_list) as RecyclerView?
                    if (suggestionsList != null) {
                        // The binding is set and its root returned only when all four views were
                        // found.
                        setBinding(
                            ImportGameFromSummonerBinding(
                                rootView as FrameLayout,
                                progressBar,
                                resultsList,
                                suggestionsContainer,
                                suggestionsList
                            )
                        )
                        return requireBinding().root
                    }
                }
            }
        }
        // This is reached when any lookup returned null, and missingId still holds the id of the
        // first missing view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // The search bar comes from the activity and is not released with this view, so its IME
        // action and editor listener are reset before the reference is dropped.
        val searchBinding = searchBinding
        if (searchBinding != null) {
            val chipView: TextView = searchBinding.chipView as NachoTextView
            chipView.imeOptions = EditorInfo.IME_NULL
            chipView.setOnEditorActionListener(null)
            searchBinding.reset()
            this.searchBinding = null
        }
        // This stops the lookup and the game fetch started for this view.
        summonerLoader?.cancel()
        gamesJob?.cancel()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // While suggestions are showing, a back press only hides them and is consumed. Returning
        // false leaves the press to the activity.
        return if (suggestionsViewAnimationController.isVisible()) {
            hideSuggestions()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val mainActivity = activity as MainActivity
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // A missing or unknown stored name makes the !! or valueOf throw, and the region then
        // falls back to Region.NA.
        region = try {
            Region.valueOf(preferences.getString("region", "NA")!!)
        } catch (e: Exception) {
            Region.NA
        }

        mainActivity.showUpButton()
        val si = searchManager.getSearchableInfo(mainActivity.componentName)
        val suggestionsAdapter = CustomSearchSuggestionsAdapter(context, si, lifecycleScope)

        val suggestionsContainer = requireBinding().suggestionsContainer

        suggestionsViewAnimationController = VisibilityHelper(suggestionsContainer)

        // The activity must already have a search controller; checkNotNull throws otherwise.
        val searchField = checkNotNull(mainActivity.searchController)
        val nacho = searchField.chipView as NachoTextView
        nacho.setHint(R.string.search)
        // With the action set to done, pressing it reaches SearchEditorListener, set just below.
        nacho.imeOptions = EditorInfo.IME_ACTION_DONE

        nacho.onFocusChangeListener = ViewFocusListener(this, 2)

        val dqrListener = ActionClickListener(this, 0)
        nacho.setOnEditorActionListener(SearchEditorListener(this, searchField))

        suggestionsAdapter.setOnInsertQueryListener(LambdaAdapter(searchField, 28))

        // Text typed into the search field reaches SearchTextWatcher, which is given the
        // suggestions adapter.
        searchField.setTextWatcher(SearchTextWatcher(suggestionsAdapter, 4), true)

        searchBinding = searchField

        requireBinding().suggestionsList.setHasFixedSize(false)
        requireBinding().suggestionsList.adapter = suggestionsAdapter
        requireBinding().suggestionsList.layoutManager = LinearLayoutManager(context)

        suggestionsAdapter.setOnSuggestionClickListener(SearchSuggestionListener(this))

        // The suggestions adapter starts with an empty query before anything is typed.
        suggestionsAdapter.setQuery("")

        // A click on the suggestions container, outside any row, goes to dqrListener.
        suggestionsContainer.setOnClickListener(dqrListener)

        adapter = OfflineItemAdapter(this, context)
        requireBinding().resultsList.layoutManager = LinearLayoutManager(context)
        // The 4 dp gap between result rows is converted to pixels for the decoration.
        val spacingDecoration = SpacingItemDecoration(DensityUtils.dpToPx(4f).toInt(), true)
        requireBinding().resultsList.addItemDecoration(spacingDecoration)
        requireBinding().resultsList.setHasFixedSize(true)
        requireBinding().resultsList.adapter = adapter
        // The progress bar stays hidden until submitQuery starts a search.
        requireBinding().progressBar.visibility = View.GONE

        bindToolbarLifecycle(MenuItemHandler(this, 1))
    }

    fun searchSummoner(region: Region, historyName: String?, advanced: Boolean) {
        // Any earlier lookup is cancelled first, even when this call then returns early on a null
        // name.
        summonerLoader?.cancel()

        if (historyName == null) {
            // A null name is recorded as an error, and no request is made.
            ErrorReporter.getInstance().recordException(RuntimeException())
            return
        }
        val urls: String?
        val key = SummonerLookupUtils.lookupKeyByName(historyName, region.name)

        val loader = WebsiteAdapterLoader()
        urls = ApiClient.getSummonerUrl(region, historyName, advanced)
        loader.setUseCache(false)
        val statCache = AppServices.instance().statCommentCache
        loader.setStatCommentCache(statCache)
        loader.addRequest(SummonerInfoWebAdapter(), urls, key, 1000L, true)
        loader.setListener(SummonerLookupListener(this, advanced, historyName, region))
        // The loader is fully configured and prepared before load. It is then stored so a later
        // search or onDestroyView can cancel it.
        loader.prepare()

        loader.load()
        summonerLoader = loader
    }

    fun submitQuery(query: String) {
        // The query is stored in the recent-suggestions provider under this authority, and mode 1
        // must match the mode that provider is set up with.
        val suggestions = SearchRecentSuggestions(context, "com.dormetec.fenteria.provider.SuggestionProvider", 1)
        suggestions.saveRecentQuery(query, null)

        hideSuggestions()
        requireBinding().progressBar.visibility = View.VISIBLE

        // A search submitted here is always an advanced lookup in the saved region.
        searchSummoner(
            region,
            query,
            true
        )
    }

    fun hideSuggestions() {
        // Both a submitted query and a back press close the keyboard together with the
        // suggestions.
        DensityUtils.hideKeyboard(activity)
        suggestionsViewAnimationController.hide(true)
    }
}
