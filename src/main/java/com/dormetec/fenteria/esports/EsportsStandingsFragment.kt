/*
 * Shows esports league standings as one pager tab per league, inside the activity's shared tab
 * layout. load() fetches teams and league standings through one WebsiteAdapterLoader, and each
 * adapter's result arrives in the listener. Results are turned into fragment state on the UI
 * thread, and each delivery calls setupViewPager(). That method waits until standings exist,
 * builds the pager adapter once with the user's chosen leagues ordered first, notifies standings
 * listeners and attaches the adapter to the ViewPager. The teams map and standings list stay on
 * the fragment, so a recreated view can rebuild its pager without reloading.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import common.core.app.base.ui.BaseFragment
import common.core.app.data.DataRepository
import app.settings.AppPreferences
import app.ui3.DensityUtils
import common.core.app.util.RefreshUiController
import common.core.app.util.SelectedLeagues
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.esports.objs.EsportsLeagueStandings
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.website_adapter.LeagueStandingsWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.TeamsWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.google.android.material.tabs.TabLayout
import java.util.HashSet
import java.util.LinkedList
import java.util.StringTokenizer

class EsportsStandingsFragment : BaseFragment() {

    private val preference: SharedPreferences = AppPreferences.preferences

    private var tabLayout: TabLayout? = null

    private var pagerAdapter: StandingsViewPagerAdapter? = null

    /**
     * Replaced as a whole on the UI thread when the teams adapter loads, so getTeam returns null
     * until then and for any unknown id.
     */
    var teamsDictionary = SparseArray<EsportsTeam>()

    fun getTeam(id: Int): EsportsTeam? {
        return teamsDictionary.get(id)
    }

    /**
     * Null until the standings adapter succeeds, and it stays null if that load fails.
     * onViewCreated checks it to choose between loading and rebuilding the pager.
     */
    private var allStandings: List<EsportsLeagueStandings>? = null

    /**
     * A value of -1 means there is no page to restore. Any other value is applied once, the first
     * time the adapter is attached, and then reset.
     */
    private var retainedCurrentPage = -1
    private lateinit var refreshUiController: RefreshUiController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_esports_standings, container, false)
        setRootView(v)
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loader is cancelled here and not in onDestroyView, so a load in progress survives
        // view recreation. Its callbacks then meet the null checks in setupViewPager.
        webLoader?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab layout belongs to the activity, so it is hidden when this view goes away.
        // Clearing the adapter makes setupViewPager attach it again to the next view.
        tabLayout?.visibility = View.GONE
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup the tab layout
        val activity = activity as MainActivity
        activity.setActionBarTitle(R.string.standings, true)

        tabLayout = activity.tabLayout
        tabLayout!!.tabMode = TabLayout.MODE_SCROLLABLE

        val du = DensityUtils.adjuster
        du.adjust(rootView)

        // A refresh request from the controller forces a reload.
        refreshUiController = RefreshUiController(rootView) {
            load(true)
        }
        refreshUiController.start()

        if (savedInstanceState != null) {
            retainedCurrentPage = savedInstanceState.getInt(SIS_CURRENT_PAGE)
        }

        if (allStandings == null) {
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = null
        }

        val drs = DataRepository.instance
        // If standings are already held, for example after view recreation, the pager is rebuilt
        // from memory without going to the network.
        drs.runWhenLoaded {
            if (allStandings == null) {
                load(false)
            } else {
                refreshUiController.setRefreshing()
                setupViewPager()
            }
        }
    }

    private var webLoader: WebsiteAdapterLoader? = null

    private fun load(force: Boolean) {
        // Only the newest loader should deliver results, so any previous one is cancelled first.
        webLoader?.cancel()

        val loader = WebsiteAdapterLoader()
        loader.cache = DataRepository.instance.cache

        loader.addAdapter(TeamsWebsiteAdapter(),
                "http://esports-data.example/data2/esports/teams.json",
                "__ESPORTS_TEAMS__")

        loader.addAdapter(LeagueStandingsWebsiteAdapter(),
                "http://esports-data.example/data2/esports/allleagues.json",
                "__ESPORTS_LEAGUE_STANDINGS__")

        loader.setOnLoadedListener(object : OnLoadedListener {
            override fun onLoaded(adapter: WebsiteAdapter<*>) {
                // An error code of -1 means the adapter loaded without error
                if (adapter.errorCode == -1) {
                    if (adapter is TeamsWebsiteAdapter) {
                        val a = adapter as TeamsWebsiteAdapter
                        // The map is copied into a SparseArray inside the loader callback, and
                        // only the finished copy is swapped in on the UI thread.
                        val sp = SparseArray<EsportsTeam>()

                        for ((k, v) in a.teams) {
                            sp.put(k, v)
                        }

                        runOnUiThread {
                            teamsDictionary = sp
                            // This returns early while standings are missing, so the two adapters
                            // may finish in either order.
                            setupViewPager()
                        }
                    } else if (adapter is LeagueStandingsWebsiteAdapter) {
                        val a = adapter as LeagueStandingsWebsiteAdapter
                        var standings = a.leagueStandings

                        // Sorts by the end date of the most recent tournament, newest first, and
                        // leagues with no tournament go last. For example, with end dates 5 and 9,
                        // rhs 9 > lhs 5 gives 1, so the 9 league comes first. The equality check
                        // also covers the case where both are null.
                        standings = standings.sortedWith(Comparator { lhs, rhs ->
                            val lhT = lhs?.mostRecentTournament
                            val rhT = rhs?.mostRecentTournament

                            if (lhT == rhT) return@Comparator 0

                            when {
                                lhT == null -> 1
                                rhT == null -> -1
                                rhT.endDate > lhT.endDate -> 1
                                rhT.endDate < lhT.endDate -> -1
                                else -> 0
                            }
                        })

                        runOnUiThread {
                            allStandings = standings
                            refreshUiController.setRefreshing()
                            setupViewPager()
                        }
                    }
                } else {
                    // Only a standings failure is shown to the user. A teams failure is only
                    // logged.
                    if (adapter is LeagueStandingsWebsiteAdapter) {
                        runOnUiThread { refreshUiController.showError(adapter.errorCode) }

                    }
                    Log.e(TAG, "Error: " + adapter.errorCode)
                }
            }
        })
        loader.startLoading(force)
        webLoader = loader
    }

    private fun setupViewPager() {
        val context = context ?: return
        val allStandings = allStandings ?: return
        val tabLayout = tabLayout ?: return
        var pagerAdapter = pagerAdapter
        // The adapter is built only once per fragment. Later calls, such as after a forced
        // refresh, reuse it and keep its list.
        if (pagerAdapter == null) {
            pagerAdapter = StandingsViewPagerAdapter(context, childFragmentManager)

            // The preference holds comma-separated league ids, and an empty string gives no
            // tokens. A token that is not a number makes parseInt throw.
            val selectedLeaguesStr = preference.getString("esports_selected_leagues", "")
            val tok = StringTokenizer(selectedLeaguesStr, ",")

            val selectedIds = HashSet<Int>()
            while (tok.hasMoreTokens()) {
                selectedIds.add(Integer.parseInt(tok.nextToken()))
            }

            val withHighlander = ArrayList<EsportsLeagueStandings>()
            val withoutHighlander = ArrayList<EsportsLeagueStandings>()

            for (s in allStandings) {
                // Leagues with no highlander tournaments get no tab at all.
                if (s.highlanderTournaments.isEmpty()) continue

                if (selectedIds.contains(s.id)) {
                    withHighlander.add(s)
                } else {
                    withoutHighlander.add(s)
                }
            }

            // Selected leagues come first, and each group keeps its date order. For example,
            // sorted A, B, C with only C selected gives C, A, B.
            withHighlander.addAll(withoutHighlander)

            pagerAdapter.setStandings(withHighlander)
            this.pagerAdapter = pagerAdapter
        }

        // Listeners run on every call that gets past the early returns, even when the adapter was
        // reused.
        for (listener in onStandingsChangeListeners) {
            listener()
        }

        val vp = view?.findViewById<ViewPager>(R.id.viewPager) ?: return
        // The adapter is attached only when the pager has none, which happens on first setup and
        // after onDestroyView has cleared it.
        if(vp.adapter == null) {
            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter

            tabLayout.visibility = View.VISIBLE
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))

            if (retainedCurrentPage >= 0) {
                requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = retainedCurrentPage
                retainedCurrentPage = -1
            }

            tabLayout.getTabAt(tabLayout.selectedTabPosition)?.select()
        }
    }

    /**
     * Pages are one fragment per league, and the position index follows the list given to
     * setStandings.
     */
    private class StandingsViewPagerAdapter(private val context: Context, manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        private val fragmentsPool = LinkedList<Fragment>()
        private val boundFragments = SparseArray<Fragment>()
        private var allStandings: List<EsportsLeagueStandings> = ArrayList()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val f = super.instantiateItem(container, position) as Fragment

            // Records the fragment shown at each position so destroyItem can find it by position.
            boundFragments.put(position, f)

            return f
        }

        override fun getItem(position: Int): Fragment {
            // Each page is created from the league id alone. The page can look up its data through
            // getStandingsById on this fragment.
            return EsportsLeagueStandingsFragment.newInstance(allStandings[position].id)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The removed fragment is pooled, and the base class records its removal in the
            // pending transaction.
            val f = boundFragments.get(position)
            boundFragments.remove(position)
            // The fragment is taken out of the position map before the base class removes it.
            fragmentsPool.add(f)

            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            return allStandings.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val s = allStandings[position]

            // Passes this league id to the SelectedLeagues store each time a title is requested,
            // for example when the tab layout builds its tabs.
            SelectedLeagues.getStore().select(context, s.id)

            return s.name
        }

        fun setStandings(standings: List<EsportsLeagueStandings>?) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            allStandings = standings ?: ArrayList()
        }
    }

    /**
     * A linear search over the full sorted list, which includes leagues that have no tab. Returns
     * null before standings load or when no league has this id.
     */
    fun getStandingsById(id: Int): EsportsLeagueStandings? {
        val allStandings = allStandings ?: return null
        for (s in allStandings) {
            if (s.id == id) {
                return s
            }
        }
        return null
    }

    /**
     * A set of lambdas, so adding the same instance twice keeps one entry, and removal needs that
     * same instance.
     */
    private val onStandingsChangeListeners = HashSet<() -> Unit>()

    fun addOnStandingsChangeListener(onStandingsChangeListener: () -> Unit) {
        onStandingsChangeListeners.add(onStandingsChangeListener)
    }

    fun removeOnStandingsChangeListener(listener: () -> Unit) {
        onStandingsChangeListeners.remove(listener)
    }

    /**
     * Forces a reload, in the same way as the refresh controller's callback.
     */
    fun refresh() {
        load(true)
    }

    companion object {
        val TAG = EsportsStandingsFragment::class.java.simpleName

        /**
         * The bundle key read in onViewCreated to restore the selected page.
         */
        const val SIS_CURRENT_PAGE = "sis_current_page"

        fun newInstance(): Fragment {
           return EsportsStandingsFragment()
        }
    }

}
