/*
 * Shows a searchable list of esports players, backed by a view model that loads teams and players
 * and also runs a remote player query for the current search text. The fragment observes two
 * LiveData streams: the fetched player data and the query result. It forwards both to the nested
 * adapter, which merges them into one sorted list of rows. Typing in the search menu item sets the
 * adapter filter, tells the view model about the new text, and marks the query as loading. The
 * rows stay in that state until the view model publishes a result.
 */
package com.dormetec.fenteria.esports.players

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.EsportsPlayerItemBinding
import com.dormetec.fenteria.databinding.EsportsPlayerQueryLoadingItemBinding
import com.dormetec.fenteria.databinding.FragmentEsportsPlayersBinding
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.website_adapter.PlayerQueryResult
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.LoadingView
import app.infographic.DiffComparator
import java.util.Locale
import androidx.core.view.MenuProvider
import adapters.AdapterHelper
import services.AppServices
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import toolbar.setupToolbar
import app.util2.CommonUtils
import search.QueryTextListener

class EsportsPlayersFragment : BaseBindingFragment2<FragmentEsportsPlayersBinding>() {
    companion object {
        private val TAG = EsportsPlayersFragment::class.java.canonicalName

        /** Once the libraries are ready: loads the players unless the list already has them. */
        @JvmStatic
        fun stopRefreshIfEmpty(fragment: EsportsPlayersFragment) {
            // A null adapter counts as empty too, so this also triggers a load before the view has
            // built its adapter.
            if (fragment.adapter?.getData() == null) {
                fragment.viewModel.loadTeams(false)
            }
        }
    }

    private var adapter: EsportsPlayersAdapter? = null
    private val viewModel by viewModels<EsportsPlayersViewModel>()

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, viewGroup, savedInstanceState)
        setBinding(FragmentEsportsPlayersBinding.inflate(inflater, viewGroup, false))
        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the attach in onViewCreated, so each recreated view attaches the scroller to
        // its own RecyclerView exactly once.
        binding.fastScroller.detachFromRecyclerView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoadingView.applyAnimationQuality(binding.loadingView, 2)
        binding.loadingView.setOnRefreshClickListener {
            // Retrying only while no data has arrived keeps a refresh tap from reloading a list
            // that is already shown.
            if (adapter?.getData() == null) {
                viewModel.loadTeams(false)
            }
        }
        val context = this.context ?: throw RuntimeException("Context is null")
        val activity = this.activity as MainActivity
        setupToolbar(this, getString(R.string.esports_players), true, false, 21, false)
        activity.showActionBar()

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter field outlives the view, so a recreated view reuses the old adapter and
        // keeps its data, filter and query state.
        binding.recyclerView.adapter = adapter ?: EsportsPlayersAdapter(context, PlayerSelectedCallback(
            this
        )).also {
            adapter = it
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.fastScroller.attachToRecyclerView(binding.recyclerView)

        AppServices.getInstance().ensureLoaded(false) { PlayersRefreshCallback(this).invoke() }

        viewModel.getPlayersData().observe(viewLifecycleOwner) { value ->
            when (value) {
                is ErrorState -> {
                    binding.loadingView.showError(value.error)
                }
                is ValueResult -> {
                    // This assumes every ValueResult on this stream wraps FetchedData; any other
                    // payload would throw ClassCastException here.
                    val data = value.value as EsportsPlayersViewModel.FetchedData
                    LoadingView.applyAnimationQuality(binding.loadingView, 3)
                    adapter?.setData(data)
                }
                is LoadingState -> {
                    binding.loadingView.showLoading()
                }
                is EmptyResult -> {

                }
            }
        }
        // Query results go straight to the adapter, which only shows them if their query still
        // matches the current filter text.
        viewModel.getPlayerQueryResult().observe(viewLifecycleOwner) { value ->
            adapter?.setQueryResult(value)
        }

        bindToolbarLifecycle(object: MenuProvider {
            override fun onMenuItemSelected(item: MenuItem): Boolean {
                when(item.itemId) {
                    R.id.search -> {
                        CommonUtils.setupSearchMenuItem(item, this@EsportsPlayersFragment, null,
                            object : QueryTextListener {
                                override fun onQueryTextSubmit(query: String): Boolean {
                                    return true
                                }

                                override fun onQueryTextChange(newText: String): Boolean {
                                    // The local filter is applied at once. The remote query then
                                    // starts, and the adapter is put into LoadingState so a
                                    // loading row appears below the matches until the view model
                                    // posts a result.
                                    adapter?.setFilterText(newText)

                                    viewModel.onFilterTextChanged(newText)
                                    adapter?.setQueryResult(LoadingState())
                                    return true
                                }

                            })
                        return true
                    }
                }
                // Returning false for any other item lets other menu providers or the default
                // handling process it.
                return false
            }

            override fun onMenuClosed(menu: Menu) {

            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.esports_players, menu)
            }

            override fun onPrepareMenu(menu: Menu) {

            }

        })
    }

    /**
     * Reports a tap with two values: lpId, which is set only for rows from the remote query, and
     * rawData, which is set only for locally fetched players. For each row, one of the two is
     * null.
     */
    class EsportsPlayersAdapter(
        private val context: Context,
        private val onPlayerSelected: (String?, EsportsPlayer?) -> Unit
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Null until the first setData call; refreshItems does nothing while it is null, so query
         * results arriving earlier are stored but not shown.
         */
        private var data: EsportsPlayersViewModel.FetchedData? = null

        private var playerQueryResult: Result2? = null
        private var filterStr: String = ""
        /**
         * The loading row binds nothing. Its binder lambda ignores all arguments, and only its
         * layout is inflated.
         */
        private val adapterHelper = AdapterHelper<Item>(DiffComparator(21), DiffComparator(18)).apply {
            register(
                Item.QueryLoadingItem::class,
                EsportsPlayerQueryLoadingItemBinding::class,
                EsportsPlayerQueryLoadingItemBinding::inflate,
                { _: Item.QueryLoadingItem, _: EsportsPlayerQueryLoadingItemBinding, _: RecyclerView.ViewHolder -> },
                null
            )
            register(
                Item.PlayerItem::class,
                EsportsPlayerItemBinding::class,
                EsportsPlayerItemBinding::inflate,
                PlayerItemBinder(this@EsportsPlayersAdapter),
                null
            )
        }

        fun notifyPlayerSelected(item: Item.PlayerItem){
            onPlayerSelected(item.lpId, item.rawData)
        }

        fun setFilterText(newText: String) {
            this.filterStr = newText
            refreshItems()
        }

        /**
         * Rebuilds the whole row list from the data, filter and query state, then hands it to
         * AdapterHelper, which owns the displayed items.
         */
        private fun refreshItems() {
            val currentData = data ?: return
            val players = currentData.getPlayersData().sortedBy { it.getSummonerName() }

            val items = mutableListOf<Item>()

            val playerItems = players.toMutableList()
            if (!filterStr.isBlank()){
                // Filter
                playerItems.retainAll { it.getQueryTags().contains(filterStr, true) }
            }

            val playerQueryResult = this.playerQueryResult
            val teamIdToTeam = currentData.getTeamIdToTeam()
            val filterText = filterStr
            val shouldShowAll = filterText.isBlank()
            val currentHashPlayers = mutableMapOf<String, Item.PlayerItem>()

            // Rows are keyed by lowercase summoner name. Two players whose names differ only in
            // case collapse into one row, and the later one wins. Players with no summoner name
            // are skipped.
            currentData.getPlayersData().forEach { currPlayer ->
                val currPlayerName = currPlayer.getSummonerName() ?: return@forEach

                // A blank filter shows every player. Otherwise the match is a case-insensitive
                // substring test against the player's query tags.
                if (shouldShowAll || currPlayer.getQueryTags().contains(filterText, ignoreCase = true)){
                    val currId = currPlayerName.lowercase(Locale.US)
                    currentHashPlayers[currId] = Item.PlayerItem(
                        id = currPlayer.getId(),
                        image = currPlayer.getImage(),
                        name = currPlayerName,
                        fullName = context.getString(
                            R.string.player_name,
                            currPlayer.getFirstName(),
                            currPlayer.getLastName()
                        ),
                        teams = currPlayer.getTeamIds().mapNotNull { teamIdToTeam[it] },
                        rawData = currPlayer.getRawData()
                    )
                }
            }

            // Remote results are used only while a filter is active and the stored result is a
            // value, not a loading or error state.
            val queryResult = if (playerQueryResult is ValueResult && !shouldShowAll) {
                playerQueryResult.value as PlayerQueryResult
            } else null

            // Matches
            if (queryResult != null && queryResult.query.equals(filterText, ignoreCase = true)){
                queryResult.result.forEach { currPlayer ->
                    val summonerName = currPlayer.playerName ?: return@forEach
                    val currPlayerId = currPlayer.id ?: return@forEach

                    val currPlayer2 = Item.PlayerItem(
                        id = currPlayerId,
                        image = currPlayer.image,
                        name = summonerName,
                        fullName = currPlayer.name,
                        teams = emptyList(),
                        lpId = currPlayer.id
                    )

                    val currPlayerName = summonerName.lowercase(Locale.US)
                    // Local players take priority over remote ones. With filter "faker", a local
                    // "Faker" and remote results "Faker" and "FakerJr" produce two rows: the local
                    // Faker, which keeps its teams and rawData, and a remote FakerJr with no teams
                    // and with lpId set.
                    if (currentHashPlayers[currPlayerName] == null){
                        currentHashPlayers[currPlayerName] = currPlayer2
                    }
                }
            }

            // We need to create the list of ordered players
            items += currentHashPlayers.values.sortedBy {
                it.name
            }

            // This reads the field, not the local copy, though both hold the same value here. A
            // loading query adds the spinner row even when the filter is blank.
            if (this.playerQueryResult is LoadingState) {
                items += Item.QueryLoadingItem
            }

            adapterHelper.setItems(items, this@EsportsPlayersAdapter, null)
        }

        fun getData() = data

        /**
         * Passing null clears the stored data, but the displayed rows stay as they were because
         * refreshItems returns early.
         */
        fun setData(data: EsportsPlayersViewModel.FetchedData?) {
            this.data = data
            refreshItems()
        }

        fun setQueryResult(value: Result2?) {
            this.playerQueryResult = value
            refreshItems()
        }

        override fun getItemCount(): Int = adapterHelper.getCount()

        /**
         * The view type comes from the spec that AdapterHelper registered for the row's class, so
         * the two registered row kinds get distinct types.
         */
        override fun getItemViewType(position: Int): Int {
            val viewSpec = adapterHelper.getSpec(position)
            return viewSpec.viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bindViewHolder(holder, position)
        }
    }

    sealed interface Item {
        /**
         * The id is the local player id for fetched players and the remote id for query results.
         * Both sources can fill name and image.
         */
        data class PlayerItem(
            val id: String,
            val image: String?,
            val name: String?,
            val fullName: String?,
            val teams: List<EsportsTeam>,
            val rawData: EsportsPlayer? = null,
            val lpId: String? = null
        ): Item

        /**
         * A single shared instance, so at most one loading row exists, and it is always placed
         * last.
         */
        object QueryLoadingItem: Item
    }
}
