/*
 * Shows esports teams in a list that the user can narrow with a toolbar search and an
 * inactive-team toggle, which is stored in preferences. onCreateView builds the binding by hand,
 * and onViewCreated wires up the adapter, fast scroller and menu. loadTeams starts a
 * WebsiteAdapterLoader whose listener is given this fragment. The static setTeams turns
 * EsportsTeam records into TeamItem rows for the adapter. The adapter re-runs applyFilters
 * whenever the items, the search text or the toggle change, so the displayed list is always
 * derived from the stored full list.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import app.functions.OneArgFunction
import app.infographic.DiffComparator
import app.settings.AppPreferences
import databinding.EsportsTeamItemBinding
import databinding.EsportsTeamsBinding
import app.ui2.BaseBindingFragment2
import app.util2.CommonUtils
import adapters.AdapterHelper
import services.AppServices
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.website_adapter.EsportsTeamsWebsiteAdapter
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.LoadingView
import search.QueryTextListener
import androidx.core.view.MenuProvider
import toolbar.setupToolbar

class EsportsTeamsFragment : BaseBindingFragment2<EsportsTeamsBinding>() {
    /**
     * Assigned in onViewCreated; setTeams reads it through the fragment, so calling setTeams
     * before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: EsportsTeamsAdapter
    /**
     * Holds the latest loader only; loadTeams and onDestroy cancel it before it is replaced or abandoned.
     */
    private var loader: WebsiteAdapterLoader? = null

    /**
     * Looks up the three required children in order and only builds the binding when all exist.
     * The id variable tracks the last lookup, so the error names the view that was missing. For
     * example, if the scroller is found but loading_view is not, id is still R.id.loading_view
     * when the exception is built.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, parent, savedInstanceState)
        val view: View = inflater.inflate(R.layout.esports_teams, parent, false)
        var id: Int = R.id.scroller
        val scroller: FastScroller? = ViewBindings.findChildViewById(view, id) as FastScroller?
        if (scroller != null) {
            id = R.id.loading_view
            val loadingView: LoadingView? = ViewBindings.findChildViewById(view, id) as LoadingView?
            if (loadingView != null) {
                id = R.id.recycler_view
                val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, id) as RecyclerView?
                if (recyclerView != null) {
                    // The cast requires the layout root to be a ConstraintLayout, otherwise it
                    // throws ClassCastException.
                    val binding = EsportsTeamsBinding(
                        view as ConstraintLayout, scroller,
                        loadingView,
                        recyclerView
                    )
                    setBinding(binding)
                    return requireBinding().root
                }
            }
        }
        val missingId: String = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        loader?.cancel()
    }

    override fun onDestroyView() {
        // Undoes the attachToRecyclerView done in onViewCreated, before super.onDestroyView runs.
        requireBinding().scroller.detachFromRecyclerView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().loadingView.setOnRefreshClickListener(
            TeamActionListener(
                this,
                1
            )
        )

        // Fails fast before the activity cast below when the fragment is not attached.
        if (context == null) {
            throw RuntimeException("Context is null")
        }

        // The host must be MainActivity; the local name shadows the fragment's context property
        // for the rest of this method.
        val context: MainActivity = activity as MainActivity
        val key: String = getString(R.string.esports_show_teams_loading)
        setupToolbar(key, true, false, 21)
        context.showActionBar()

        // set up recycler view
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())

        adapter = EsportsTeamsAdapter(
            TeamActionListener(
                this,
                0
            )
        )
        requireBinding().recyclerView.adapter = adapter
        // Tells RecyclerView that adapter changes do not resize the RecyclerView itself, so it can
        // skip relayout of its own bounds on updates.
        requireBinding().recyclerView.setHasFixedSize(true)

        requireBinding().scroller.attachToRecyclerView(requireBinding().recyclerView)
        // The initializer work is deferred to the callback passed to ensureLoaded, so it runs when
        // AppServices invokes it.
        AppServices.getInstance().ensureLoaded(false) { if (view != null) EsportsFragmentInitializer(this, 3).get2() }

        // read user preferences
        val esportsShowInactiveTeams: Boolean =
            AppPreferences.preferences.getBoolean("KEY_ESPORTS_SHOW_INACTIVE_TEAMS", false)
        // Applied before any data arrives so the first list already honours the stored choice.
        // With the default false, only Active teams show, so both archived teams and teams with an
        // unrecognised status (null) are hidden.
        adapter.setShowInactiveTeams(esportsShowInactiveTeams)

        bindToolbarLifecycle(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_esports_team_list, menu)

                val item: MenuItem? = menu.findItem(R.id.action_esports_show_inactive_teams)
                if (item != null) {
                    // Reads the same key as the adapter setup above, so the check mark and the
                    // list start out in agreement.
                    item.isChecked = AppPreferences.preferences.getBoolean("KEY_ESPORTS_SHOW_INACTIVE_TEAMS", false)
                }
            }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuClosed(menu: Menu) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_search -> {
                        // Every text change re-filters the list live; submit returns true without
                        // extra work because filtering has already happened.
                        CommonUtils.setupSearchMenuItem(
                            menuItem,
                            this@EsportsTeamsFragment,
                            null,
                            object : QueryTextListener {
                                override fun onQueryTextChange(newText: String): Boolean {
                                    adapter.setFilter(newText)
                                    return true
                                }

                                override fun onQueryTextSubmit(query: String): Boolean {
                                    return true
                                }
                            })
                        true
                    }
                    R.id.action_esports_show_inactive_teams -> {
                        // A checkable menu item does not flip its own state, so it is toggled
                        // here, then persisted and pushed to the adapter.
                        menuItem.isChecked = !menuItem.isChecked
                        val newChecked: Boolean = menuItem.isChecked
                        AppPreferences.preferences.edit {
                            putBoolean("KEY_ESPORTS_SHOW_INACTIVE_TEAMS", newChecked)
                        }
                        adapter.setShowInactiveTeams(newChecked)
                        true
                    }
                    else -> {
                        // Returning false leaves other items for other menu handlers.
                        false
                    }
                }
            }
        })
    }

    /**
     * Cancels any earlier load so two loaders never feed the list, then shows the loading state
     * before starting a fresh loader with the shared client and the teams adapter, URL and key.
     */
    fun loadTeams() {
        loader?.cancel()
        requireBinding().loadingView.showLoading()

        val loader: WebsiteAdapterLoader = WebsiteAdapterLoader()
        loader.setListener(
            FragmentLoadedListener(
                this,
                4
            )
        )
        loader.setClient(AppServices.getInstance().client)
        loader.addAdapter(
            EsportsTeamsWebsiteAdapter(),
            "https://static-data.example/data2/esports3/teams.json", "__ESPORTS2_TEAMS__"
        )
        loader.start(true)
        // Stored after start so the next loadTeams or onDestroy can cancel it.
        this.loader = loader
    }

    /**
     * Keeps the unfiltered list plus the current filter state; applyFilters derives what is shown,
     * and AdapterHelper does the diffing, view creation and binding.
     */
    class EsportsTeamsAdapter(private val onTeamClick: OneArgFunction) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val adapterHelper: AdapterHelper<TeamItem> =
            AdapterHelper(
                EsportsItemDiffCallback(5),
                DiffComparator(18)
            )
        private var allItems: List<TeamItem> = emptyList()
        private var filterStr: String = ""
        private var showInactiveTeams = false

        /**
         * TeamItem rows are inflated with EsportsTeamItemBinding and bound by EsportsItemBinder.
         */
        init {
            adapterHelper.register(
                TeamItem::class,
                EsportsTeamItemBinding::class,
                EsportsTeamItemBinding::inflate,
                EsportsItemBinder(this, 3), null
            )
        }

        fun setFilter(filter: String) {
            filterStr = filter
            applyFilters()
        }

        /**
         * The order is: status filter, then sort by name (a null name sorts first), then search.
         * The search is a case-insensitive substring match on queryTags "name;code", so the query
         * "fn" matches a team coded "FNC". A blank query such as "  " shows everything, and a null
         * name or code appears in the tags as the text null.
         */
        fun applyFilters() {
            var filtered: List<TeamItem> = allItems

            filtered =
                if (showInactiveTeams) filtered else filtered.filter { it.status == TeamItem.Status.Active }

            filtered = filtered.sortedBy { it.name }

            if (filterStr.isNotBlank()) {
                filtered = filtered.filter { it.queryTags.contains(filterStr, ignoreCase = true) }
            }
            // Hands the result to AdapterHelper, which updates this adapter from the new list.
            adapterHelper.submitList(filtered, this, null)
        }

        fun setItems(list: List<TeamItem>) {
            allItems = list
            applyFilters()
        }

        fun setShowInactiveTeams(value: Boolean) {
            showInactiveTeams = value
            applyFilters()
        }

        override fun getItemCount(): Int {
            return adapterHelper.getItemCount()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, i)
        }

        companion object {
            @JvmStatic
            fun dispatchTeamClick(adapter: EsportsTeamsAdapter, item: TeamItem) {
                adapter.onTeamClick.apply2(item.team)
            }
        }
    }

    /**
     * Flattened row data for one team. A status of null means the source status was a string other
     * than active or archived.
     */
    data class TeamItem(
        val id: String,
        val team: EsportsTeam,
        val name: String?,
        val acronym: String?,
        val logoUrl: String?,
        val queryTags: String,
        val status: Status?,
    ) {
        enum class Status {
            Active,
            Archived,
        }
    }

    companion object {
        private val TAG: String = EsportsTeamsFragment::class.java.canonicalName

        @JvmStatic
        fun setTeams(
            fragment: EsportsTeamsFragment,
            teamList: List<EsportsTeam>,
        ) {
            LoadingView.applyAnimationQuality(fragment.requireBinding().loadingView, 3)
            fragment.adapter.setItems(teamList.mapNotNull { esportsTeam ->
                esportsTeam.id?.let { id ->
                    TeamItem(
                        id = id,
                        team = esportsTeam,
                        name = esportsTeam.name,
                        acronym = esportsTeam.code,
                        logoUrl = esportsTeam.image,
                        queryTags = "${esportsTeam.name};${esportsTeam.code}",
                        // teams without a status count as active
                        status = when {
                            esportsTeam.status == "active" -> TeamItem.Status.Active
                            esportsTeam.status == "archived" -> TeamItem.Status.Archived
                            esportsTeam.status == null -> TeamItem.Status.Active
                            else -> null
                        }
                    )
                }
            })
        }
    }
}
