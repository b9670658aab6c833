/*
 * Shows esports league standings as one pager page per league, with the tabs drawn in the
 * activity's shared TabLayout. Once refreshStandings runs through AppServices.runWhenReady, it
 * either rebuilds the pager from cached leagues or reads an API key from the activity-scoped view
 * model. It then starts a WebsiteAdapterLoader whose listener posts the league list or the error
 * to the UI thread. onLeaguesLoaded caches the list and setupViews orders it and attaches the
 * adapter and tab mediator. The selected page survives recreation through the saved-state bundle
 * and retainedCurrentPage, which is applied once when an adapter is first attached.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsLeague
import com.dormetec.fenteria.esports.website_adapter.LeaguesWebsiteAdapter
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.tabs.TabLayout
import app.ui3.ValueResult
import databinding.FragmentFrameLoadingPagerBinding
import kotlinx.coroutines.delay
import services.AppServices
import app.settings.AppPreferences
import com.google.android.material.tabs.TabLayoutMediator
import toolbar.setupToolbar
import com.dormetec.fenteria.util.ext.attachToLifecycle

class EsportsTabbedStandingsFragment :
    BaseBindingFragment2<FragmentFrameLoadingPagerBinding>() {

    companion object {
        private const val TAG = "EsportsTabbedStandingsFragment"

        /**
         * Bundle key written in onSaveInstanceState and read back in onViewCreated.
         */
        private const val SIS_CURRENT_PAGE = "sis_current_page"
    }

    /**
     * Source of the selected league slug set that setupViews reads.
     */
    private val preference: SharedPreferences = AppPreferences.preferences

    private val esportsApiKeyViewModel by activityViewModels<EsportsApiKeyViewModel>()

    private var apiKey: String? = null

    /**
     * Cached league list, kept across view recreation; once it is non-null, refreshStandings
     * rebuilds the pager without fetching again.
     */
    private var leagues: List<EsportsLeague>? = null

    /**
     * The loader in flight, cancelled when loadApiKey replaces it and in onDestroy.
     */
    private var webLoader: WebsiteAdapterLoader? = null

    private var tabLayout: TabLayout? = null

    /**
     * Page index waiting for the pager to get an adapter; -1 means none. For example, a restored
     * value of 3 is applied in setupViews and then reset to -1.
     */
    private var retainedCurrentPage = -1

    /**
     * Builds the binding by hand and fails fast. If loading_view exists but view_pager does not,
     * missingId has already moved to view_pager, so the exception names view_pager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_frame_loading_pager, container, false)
        var missingId = R.id.loading_view
        val loadingView: LoadingView? = view.findViewById(R.id.loading_view)
        if (loadingView != null) {
            missingId = R.id.view_pager
            val viewPager2: ViewPager2? = view.findViewById(R.id.view_pager)
            if (viewPager2 != null) {
                // The layout root must be a FrameLayout for this cast to succeed.
                setBinding(FragmentFrameLoadingPagerBinding(view as FrameLayout, loadingView, viewPager2))

                return requireBinding().root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        webLoader?.cancel()
    }

    override fun onDestroyView() {
        // Dropping the adapter ties it to this view only. A recreated view then sees a null
        // adapter in setupViews and attaches a fresh adapter and mediator.
        requireBinding().viewPager.adapter = null
        super.onDestroyView()
    }

    /**
     * The activity's tab strip is shown only between onStart and onStop and hidden again on stop,
     * so other screens sharing the activity do not display it.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as MainActivity).tabLayout.visibility = View.VISIBLE
    }

    override fun onStop() {
        (requireActivity() as MainActivity).tabLayout.visibility = View.GONE
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // While the pager has no adapter yet, any page still pending is kept instead.
        val page = if (hasBinding() && requireBinding().viewPager.adapter != null) {
            requireBinding().viewPager.currentItem
        } else {
            retainedCurrentPage
        }
        outState.putInt(SIS_CURRENT_PAGE, page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = activity as MainActivity

        setupToolbar(getString(R.string.esports_top_nav_standings), true, false, 21, false, 44)
        tabLayout = mainActivity.tabLayout.apply {
            tabMode = TabLayout.MODE_SCROLLABLE
        }

        applyInitialToolbarOffset()

        // The refresh button runs the same path as the first load.
        requireBinding().loadingView.setOnRefreshClickListener {
            refreshStandings()
        }
        requireBinding().loadingView.showLoading()
        if (savedInstanceState != null) {
            // getInt yields -1 when the key is absent, so no page is pending.
            retainedCurrentPage = savedInstanceState.getInt(SIS_CURRENT_PAGE, -1)
        }

        AppServices.getInstance().runWhenReady(false) {
            refreshStandings()
        }
    }

    /**
     * Each emission with a key cancels any earlier loader and starts a new one. A missing key
     * switches the loading view to manual refresh. The observer is bound to the view lifecycle, so
     * it stops with the view.
     */
    fun loadApiKey(forceRefresh: Boolean) {
        esportsApiKeyViewModel.esportsApiKey.observe(viewLifecycleOwner) { result ->
            val apiKey = (result as? ValueResult)?.value as String?

            this.apiKey = apiKey

            // A result that is not a ValueResult, or that holds null, counts as no key.
            if (apiKey == null) {
                postToUiThread {
                    requireBinding().loadingView.showManualRefresh()
                }
            } else {
                webLoader?.cancel()
                val webLoader2 = WebsiteAdapterLoader().apply {
                    setHttpClient(
                        AppServices.getInstance().httpClient
                    )
                }.apply {
                    configure(
                        LeaguesWebsiteAdapter(),
                        "https://esports-data.example/data2/esports3/leagues.json",
                        "__ESPORTS2_LEAGUES__",
                    )
                }.apply {
                    // The listener never touches views directly. Both the success and error paths
                    // go through postToUiThread first.
                    setOnLoadedListener { adapter ->
                        // -1 marks a successful load.
                        if (adapter.error == -1) {
                            if (adapter is LeaguesWebsiteAdapter) {
                                val response: List<EsportsLeague> = adapter.getData()
                                postToUiThread {
                                    onLeaguesLoaded(response)
                                }
                            }
                        } else {
                            if (adapter is LeaguesWebsiteAdapter) {
                                postToUiThread {
                                    // The view may be gone by the time the post runs, so the
                                    // binding is checked first.
                                    if (hasBinding()) requireBinding().loadingView.showError(adapter)
                                }
                            }
                            Log.e(TAG, "Error: ${adapter.error}")
                        }
                    }
                }

                // forceRefresh is passed through unchanged; refreshStandings always passes false.
                webLoader2.load(forceRefresh)
                webLoader = webLoader2
            }
        }
        EsportsApiKeyViewModel.loadEsportsApiKey(esportsApiKeyViewModel)
    }

    /**
     * Does nothing without a view. With leagues cached, it shows data and rebuilds right away;
     * otherwise it goes through the API key and the loader.
     */
    fun refreshStandings() {
        if (hasBinding()) {
            if (leagues == null) {
                loadApiKey(false)
            } else {
                requireBinding().loadingView.showData()
                setupViews()
            }
        }
    }

    /**
     * Caches the list first, so a later refreshStandings call reuses it even if the view was
     * missing now.
     */
    private fun onLeaguesLoaded(leagues: List<EsportsLeague>) {
        this.leagues = leagues
        // Without a view the pager is set up when the view is created again.
        if (!hasBinding()) return
        setupViews()
        requireBinding().loadingView.showData()
    }

    /**
     * Returns silently if the context, leagues or tab strip is missing. Example: priorities A=3,
     * B=1, C=2 with only A's slug selected. Sorting gives B, C, A, then selected=[A] and rest=[B,
     * C], so the tabs read A, B, C.
     */
    fun setupViews() {
        val context = context ?: return
        val leagues = leagues ?: return
        val tabLayout = tabLayout ?: return

        val adapter = StandingsViewPagerAdapter(context, this@EsportsTabbedStandingsFragment, viewLifecycleOwner.lifecycle)

        // With no saved selection the empty default puts every league in rest, leaving plain
        // priority order.
        val selectedLeagues = preference
            .getStringSet("esports2_selected_leagues", emptySet())!!

        val selected = mutableListOf<EsportsLeague>()
        val rest = mutableListOf<EsportsLeague>()

        // Leagues the user selected come first, the others follow.
        leagues.sortedBy { it.priority }.forEach { league ->
            if (selectedLeagues.contains(league.slug)) {
                selected += league
            } else {
                rest += league
            }
        }

        selected += rest
        adapter.setLeagues(selected)

        // Only the first call for a view attaches the adapter and mediator. Later calls only
        // replace the league list through setLeagues.
        if (requireBinding().viewPager.adapter == null) {
            requireBinding().viewPager.adapter = adapter
            tabLayout.visibility = View.VISIBLE
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

            TabLayoutMediator(tabLayout, requireBinding().viewPager) { tab, position ->
                tab.text = adapter.getLeagueName(position)
            }.attachToLifecycle(viewLifecycleOwner)

            // The pending page is applied once and cleared, so later rebuilds do not jump back to
            // it.
            if (retainedCurrentPage >= 0) {
                requireBinding().viewPager.setCurrentItem(retainedCurrentPage)
                retainedCurrentPage = -1
            }
            tabLayout.getTabAt(tabLayout.selectedTabPosition)?.select()

            // Reset the tab strip's scroll position once it has been laid out.
            lifecycleScope.launchWhenStarted {
                delay(1)
                tabLayout.scrollY = 0
                tabLayout.scrollX = 0
                tabLayout.invalidate()
            }
        }

        bindViewPager2(requireBinding().viewPager)
    }

    /**
     * Creates one child fragment per league, indexed by list position. The fragments are owned by
     * the parent's childFragmentManager and tied to the lifecycle passed in, which setupViews
     * takes from the view lifecycle owner.
     */
    class StandingsViewPagerAdapter(
        private val context: Context,
        fragment: EsportsTabbedStandingsFragment,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragment.childFragmentManager, lifecycle) {

        private var leagues: List<EsportsLeague> = mutableListOf()

        /**
         * The league at the position is passed as a Parcelable under "league"; a position past the
         * list end throws.
         */
        override fun createFragment(position: Int): Fragment {
            return EsportsLeagueStandingsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("league", leagues[position])
                }
            }
        }

        override fun getItemCount(): Int {
            return leagues.size
        }

        fun getLeagueName(position: Int): CharSequence {
            val league = leagues[position]

            Log.e("A", "Name for league not found slug: ${league.id}")

            // A league with no name gets an empty tab title.
            return league.name ?: ""
        }

        /**
         * Replaces the whole list and signals a full data change, so every page and tab is
         * rebuilt.
         */
        fun setLeagues(leagues: List<EsportsLeague>) {
            this.leagues = leagues
            notifyDataSetChanged()
        }
    }
}
