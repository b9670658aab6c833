/*
 * Shows a searchable list of esports players gathered from every team, sorted by player name,
 * where tapping a row opens a detail screen for that player and team. Once GlobalsConfig is ready
 * and no teams are held, load starts a WebsiteAdapterLoader. Its listener sends progress statuses
 * to the loading view and, on status -1, passes the teams to applyTeams on the UI thread.
 * applyTeams keeps a team-id map for later lookups and flattens each team's players into
 * PlayerItem rows. The inner adapter holds the full list and a filtered view, and every change to
 * either goes through refreshItems, which diffs old rows against new ones.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.website_adapter.EsportsTeamsWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.view.CircleImageView

import app.shared.core.ui.fragment.BaseBindingFragment
import app.shared.core.util.DisplayUtils
import app.shared.core.config.GlobalsConfig
import app.shared.core.databinding.FragmentEsportsPlayersBinding

import com.squareup.picasso.Picasso

class EsportsPlayersFragment: BaseBindingFragment<FragmentEsportsPlayersBinding>() {
    companion object {
        private val TAG = EsportsPlayersFragment::class.java.canonicalName

    }

    /**
     * Filled by applyTeams. While it is null or empty, onViewCreated starts a load, and the
     * adapter reads it while binding to find each row's team.
     */
    private var teamIdToTeam: Map<String, EsportsTeam>? = null
    /**
     * Held so that a new load, or onDestroy, can cancel the loader that is still running.
     */
    private var loader: WebsiteAdapterLoader? = null
    /**
     * Kept across view recreation, so onViewCreated reattaches the same adapter with its rows
     * instead of building an empty one.
     */
    private var adapter: EsportsPlayersAdapter? = null
    /**
     * Holds the search item while its field is expanded and is cleared on collapse. It is only
     * assigned here.
     */
    private var actionModeItem: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        binding.loadingView.showLoading(false)
        // The refresh button reloads with refresh set to true, while the first load passes false.
        binding.loadingView.setOnRefreshClickListener {
            load(true)
        }

        val ctx = context ?: throw RuntimeException("Context is null")
        val activity = activity as MainActivity
        activity.setActionBarTitle(getString(R.string.players), backEnabled = false, isContent = false, animate = false)
        activity.setSearchVisible(false)

        binding.recyclerView.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter ?: EsportsPlayersAdapter(ctx).also {
            adapter = it
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.fastScroller.setRecyclerView(binding.recyclerView)

        // Loads only when no teams are held, so a recreated view with data already applied shows
        // the existing list without fetching again.
        GlobalsConfig.get().whenReady {
            if (teamIdToTeam == null || teamIdToTeam?.isEmpty() == true) {
                load(false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_esport_players, menu)
        menu.findItem(R.id.search).let {
            (it.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Each keystroke filters the list at once, so submitting adds nothing and
                    // simply returns true.
                    adapter?.setFilter(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean = true
            })
            it.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                    if (context != null) {
                        actionModeItem = menuItem
                    }
                    return true
                }

                override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                    actionModeItem = null
                    return true
                }
            })
        }
    }

    private fun load(refresh: Boolean) {
        // Cancels any earlier loader so that two loads never report into the same view.
        loader?.cancel()

        binding.loadingView.progressView.reset()

        // Results that arrive after the view is gone are dropped by the view check. A status of -1
        // whose adapter is not an EsportsTeamsWebsiteAdapter is ignored. All view updates are
        // posted with runOnUiThread.
        loader = WebsiteAdapterLoader().also{loader ->
            loader.setOnLoadedListener {adapter ->
                if (view != null) {
                    // -1 marks a finished load; any other status is shown as progress or error
                    if (adapter.status == -1) {
                        (adapter as? EsportsTeamsWebsiteAdapter)?.let { adapter ->
                            val teams = adapter.teams
                            runOnUiThread {
                                applyTeams(teams)
                            }
                        }

                    } else {
                        runOnUiThread {
                            binding.loadingView.setProgress(adapter.status)
                        }
                    }
                }
            }
            loader.dataDir = GlobalsConfig.get().dataDir
            loader.start(
                EsportsTeamsWebsiteAdapter(),
                "http://cdn.example/data2/esports2/teams.json",
                "__ESPORTS2_TEAMS__"
            )
            // Called after start and receives the caller's flag: true from the refresh button,
            // false on the automatic first load.
            loader.refresh(refresh)
        }


    }

    private fun applyTeams(teams: List<EsportsTeam>) {
        binding.loadingView.showLoading()

        // associateBy keeps the last team when two teams share an id.
        teamIdToTeam = teams.associateBy { it.id }

        adapter?.let { adapter ->
            var playerItems = mutableListOf<PlayerItem>()
            for (team in teams) {
                // For example, name "Kaz", first name "Ana" and last name "Ruiz" give the tags
                // "Kaz;Ana Ruiz", so the query "ruiz" or "kaz" matches without regard to case.
                val items = team.players.map { PlayerItem(
                    id = it.id,
                    player = it,
                    name = it.name,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    teamId = team.id,
                    queryTags = "${it.name};${it.firstName} ${it.lastName}"
                )}
                playerItems.addAll(items)
            }
            // Teams without players add no rows. The whole list is replaced and shown through the
            // current filter.
            adapter.setAllItems(playerItems)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is set here, before onViewCreated reads it.
        binding = FragmentEsportsPlayersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        loader?.cancel()
    }

    /**
     * Equality from the data class, including player, drives areContentsTheSame in the diff.
     */
    data class PlayerItem(
        val id: String,
        val player: EsportsPlayer,
        val name: String?,
        val firstName: String?,
        val lastName: String?,
        val teamId: String?,
        val queryTags: String
    )

    class PlayerItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val ign: TextView = view.findViewById(R.id.ign)
        val fullName: TextView = view.findViewById(R.id.full_name)
        val playerIcon: CircleImageView = view.findViewById(R.id.playerIcon)
        val teamIcon: ImageView = view.findViewById(R.id.teamIcon)
    }

    /**
     * Declared as an inner class so that it can read teamIdToTeam, isAdded and
     * parentFragmentManager from the fragment.
     */
    inner class EsportsPlayersAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Dp sizes are converted to pixels once, for Picasso's resize; the images are then scaled
         * with centerInside to fit within them.
         */
        private val teamIconSize = DisplayUtils.convertDpToPixel(90f).toInt()
        private val playerIconSize = DisplayUtils.convertDpToPixel(36f).toInt()

        private val inflater = LayoutInflater.from(context)
        private var items: List<PlayerItem> = emptyList()
        /**
         * Starts as the same empty list, so an adapter with no data shows nothing.
         */
        private var allItems: List<PlayerItem> = items
        private var filterStr = ""


        fun setFilter(filter: String) {
            filterStr = filter
            refreshItems()
        }

        fun refreshItems() {
            // Always filters from allItems, so clearing the query brings every row back. sortedBy
            // places rows with a null name first.
            val sortedItems = allItems.sortedBy { it.name }
            // A blank query, such as "  ", counts as no filter.
            val newItems = if (filterStr.isNullOrBlank()) {
                sortedItems
            } else {
                sortedItems.filter { it.queryTags.contains(filterStr, ignoreCase = true) }
            }

            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return items.size
                }

                override fun getNewListSize(): Int {
                    return newItems.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Rows are matched by player id, so a changed row updates in place instead of
                    // being removed and inserted again.
                    return items[oldItemPosition].id == newItems[newItemPosition].id
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return items[oldItemPosition] == newItems[newItemPosition]
                }
            })

            // items must be swapped before dispatching, because the binds that follow the dispatch
            // read items at the new positions.
            items = newItems
            diff.dispatchUpdatesTo(this)
        }
        
        fun setAllItems(newItems: List<PlayerItem>) {
            allItems = newItems
            refreshItems()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val playerItem = items[position]
            val player = playerItem.player
            // The team is null when the row has no teamId or the map has no team for it.
            val team = playerItem.teamId?.let { teamIdToTeam?.get(it) }

            val h = holder as PlayerItemViewHolder
            h.ign.text = playerItem.name
            h.fullName.text = context.getString(R.string.name_format, playerItem.firstName, playerItem.lastName)

            h.playerIcon.setFillColor(ContextCompat.getColor(context, R.color.colorOnBackground))
            Picasso.get()
                .load(player.imageUrl)
                .resize(playerIconSize, playerIconSize).centerInside()
                .into(h.playerIcon)

            if (team != null) {
                Picasso.get()
                    .load(team.logoUrl)
                    .resize(teamIconSize, teamIconSize).centerInside()
                    .into(h.teamIcon)
            } else {
                // Cleared because a recycled holder would otherwise keep the logo of the row it
                // showed before.
                h.teamIcon.setImageDrawable(null)
            }

            h.itemView.setOnClickListener {
                // Ignores clicks once the fragment is detached. Rows without a known team open
                // nothing.
                if (!isAdded)
                    return@setOnClickListener

                if (team == null) {
                    return@setOnClickListener
                }

                val fragment = EsportsPlayerFragment.newInstance(player, team)

                // Using add instead of replace keeps this list beneath the detail screen, and the
                // back stack entry lets Back remove the detail screen again.
                parentFragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.fade_in,
                        R.animator.fade_out,
                        R.animator.fade_in,
                        R.animator.fade_out)
                    .add(R.id.content, fragment, "asdf")
                    .addToBackStack(null)
                    .commit()
            }

            h.itemView.setOnLongClickListener {
                Log.d(TAG, "Player: $playerItem")
                // Returns false, so the long press is only logged and not consumed.
                false
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.esports_player_item, parent, false)
            return PlayerItemViewHolder(view)
        }


    }
}
