/*
 * Shows one esports player's games as a list in which each match gets a header row with both team
 * names and logos, followed by one row per game of that match. The fragment builds the adapter in
 * onViewCreated and connects the view model's LiveData to it. It requests the history only once
 * the library manager's loadAllIfNeeded callback runs. The adapter keeps the latest game list and
 * team map, and each of its two setters rebuilds the flat row list and sends a DiffUtil result.
 * Tapping a game row either navigates to match details or, for a QqMatchRef, adds a message
 * fragment.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemEsportsGameBinding
import app.ui.binding.ItemEsportsMatchBinding
import app.ui.binding.FragmentEsportsPlayerMatchHistoryBinding
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.esports.objs.EsportsMatchHistory.RiotMatchHistory
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.library.LibraryManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import app.items.ItemDatabase
import app.build.SummonerSpellCache
import app.ui3.BindingViewHolder
import app.image.ImageUtils
import app.ui.ImageViewUtils
import toolbar.setupToolbar
import app.theme.getColorCompat
import app.util.UiHelpers
import app.ui3.UiUtils
import app.build.ui.MatchDetailsTabbedFragmentAction
import fragments.FragmentShower
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.CommonUtils
import app.functions.OneArgFunction

/**
 * The four injected libraries are passed into the adapter's constructor because the adapter is a
 * nested class, not an inner one, so it cannot read the fragment's fields.
 */
@AndroidEntryPoint
class EsportsPlayerMatchHistoryFragment :
    Hilt_EsportsPlayerMatchHistoryFragment<FragmentEsportsPlayerMatchHistoryBinding>() {

    @Inject lateinit var summonerLibrary: SummonerSpellCache
    @Inject lateinit var itemLibrary: ItemDatabase
    @Inject lateinit var libraryManager: LibraryManager
    @Inject lateinit var championLibrary: ChampionRepository

    /**
     * Supplies playerId and tournamentId, which both the first load and the refresh button pass to
     * the view model.
     */
    val args by navArgs<EsportsPlayerMatchHistoryFragmentArgs>()
    val viewModel by viewModels<EsportsPlayerMatchHistoryViewModel>()

    /**
     * Being sealed lets the when expressions in getItemViewType, onBindViewHolder and the diff
     * callback cover every case without an else branch, so a new subclass must be handled in all
     * three.
     */
    sealed class Item {
        // Header row for one match; team1 or team2 is null when the team map has no entry for that
        // name, and the bind step then clears the logo.
        data class MatchItem(
            val matchInfoLite: GameInfoLite,
            val team1: EsportsTeam?,
            val team2: EsportsTeam?
        ) : Item()

        data class GameItem(val data: EsportsPlayerMatchItem) : Item()
    }

    /**
     * Holds its own Context, libraries, FragmentManager and NavController because the companion's
     * click handlers receive only the adapter and reach everything through it.
     */
    class PlayerMatchHistoryAdapter(
        private val context: Context,
        private val championLibrary: ChampionRepository,
        private val summonerLibrary: SummonerSpellCache,
        private val itemLibrary: ItemDatabase,
        private val fragmentManager: FragmentManager?,
        private val navController: NavController
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        private val inflater = LayoutInflater.from(context)
        private val loseColor = context.getColorCompat(R.color.red)
        private val winColor = context.getColorCompat(R.color.green)
        private val neutralColor = context.getColorCompat(R.color.gray)
        /**
         * refresh looks names up lowercased with Locale.US, so only entries stored under lowercase
         * keys are ever found.
         */
        private var teamsData: Map<String, EsportsTeam> = emptyMap()
        /**
         * data is the raw input from setData; items is the flat row list derived from it and is
         * replaced only inside refresh.
         */
        private var data = emptyList<EsportsPlayerMatchItem>()
        private var items = emptyList<Item>()

        /**
         * Views are recycled, so the normal bind path must set content back to VISIBLE and
         * statusText back to GONE, as it does before filling the row.
         */
        private fun showStatusText(binding: ItemEsportsGameBinding, message: String) {
            binding.content.visibility = View.GONE

            binding.statusText.visibility = View.VISIBLE
            binding.statusText.text = message
        }

        fun refresh() {
            // Newest games first, then grouped by match with a header per match.
            val sortedItems = data.sortedByDescending {
                // A game with no creation time sorts as 0L, so it lands after every dated game.
                it.matchHistory?.matchHistory?.data?.gameCreation ?: 0L
            }

            // groupBy keeps the order of first appearance, so groups follow their newest game. For
            // example, A(300, m1), B(200, m2), C(100, m1) become header m1, A, C, header m2, B.
            // Games with a null match id all fall into one null-keyed group.
            val groupedData = sortedItems.groupBy { item ->
                item.matchHistory?.gameInfoLite?.matchId
            }

            val newItems = mutableListOf<Item>()
            for ((_, items) in groupedData) {
                val subItems = mutableListOf<Item>()
                // The header comes from the group's first game; if that game has no gameInfoLite,
                // the group gets no header row and its games follow the previous group's rows
                // directly.
                val matchInfoLite = items.first().matchHistory?.gameInfoLite
                if (matchInfoLite != null) {
                    val team1 = teamsData[matchInfoLite.team1?.lowercase(Locale.US)]
                    val team2 = teamsData[matchInfoLite.team2?.lowercase(Locale.US)]

                    subItems += Item.MatchItem(matchInfoLite, team1, team2)
                }
                for (item in items) {
                    subItems += Item.GameItem(item)
                }
                newItems += subItems
            }

            // Keeps the current list for the callback to compare against before items is replaced
            // below.
            val oldItems = items

            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldItems.size
                }

                override fun getNewListSize(): Int {
                    return newItems.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = newItems[newItemPosition]

                    // Rows of different subclasses are never treated as the same row, which also
                    // makes the casts below safe.
                    if (oldItem.javaClass != newItem.javaClass) {
                        return false
                    }

                    return when (oldItem) {
                        is Item.GameItem -> {
                            // Game rows are matched by mhInfo, so two games that both have a null
                            // mhInfo count as the same row.
                            val oldId = oldItem.data.matchHistory?.matchHistory?.mhInfo
                            val newId = (newItem as Item.GameItem).data.matchHistory?.matchHistory?.mhInfo

                            oldId == newId
                        }

                        is Item.MatchItem -> {
                            val oldId = oldItem.matchInfoLite.matchId
                            val newId = (newItem as Item.MatchItem).matchInfoLite.matchId
                            oldId == newId
                        }
                    }
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = newItems[newItemPosition]

                    // Data-class equality compares every field, including the resolved team
                    // objects, so team data that arrives later makes header rows rebind.
                    if (!areItemsTheSame(oldItemPosition, newItemPosition)) {
                        return false
                    }

                    return when (oldItem) {
                        is Item.GameItem -> {
                            oldItem == newItem
                        }

                        is Item.MatchItem -> {
                            oldItem == newItem
                        }
                    }
                }
            })
            // items must hold the new list before dispatching, because the notify calls can lead
            // RecyclerView to read getItemCount and bind rows right away.
            items = newItems
            diffResult.dispatchUpdatesTo(this)
        }

        fun setData(data: List<EsportsPlayerMatchItem>) {
            this.data = data
            refresh()
        }

        fun setTeamsData(teamData: Map<String, EsportsTeam>) {
            this.teamsData = teamData
            refresh()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun getContextString(resId: Int): String {
            return context.getString(resId)
        }

        /**
         * The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
         * directly.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return when (item) {
                is Item.MatchItem -> {
                    R.layout.item_esports_match
                }

                is Item.GameItem -> {
                    R.layout.item_esports_game
                }
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val item = items[position]
            when (item) {
                is Item.MatchItem -> {
                    val binding = holder.binding as ItemEsportsMatchBinding
                    binding.team1Name.text = item.matchInfoLite.team1
                    binding.team2Name.text = item.matchInfoLite.team2

                    // The logo is loaded or explicitly cleared so that a recycled header never
                    // keeps the previous match's image.
                    if (item.team1 != null) {
                        binding.team1Logo.load(item.team1.image)
                    } else {
                        binding.team1Logo.setImageDrawable(null)
                    }

                    if (item.team2 != null) {
                        binding.team2Logo.load(item.team2.image)
                    } else {
                        binding.team2Logo.setImageDrawable(null)
                    }
                }

                is Item.GameItem -> {
                    val binding = holder.binding as ItemEsportsGameBinding
                    val history = item.data.matchHistory?.matchHistory
                    val match = history?.data

                    // Three checks run in order, each with its own message: no match data, no
                    // player or opponent selector, and no participant matching the selector.
                    if (history == null || match == null) {
                        showStatusText(binding, getContextString(R.string.riot_api_players_match_history_item_note_none))
                        return
                    }

                    val playerAndOpponent = item.data.playerAndOpponentSelector
                    val selector = item.data.playerAndOpponentSelector?.playerSelector

                    if (playerAndOpponent == null || selector == null) {
                        showStatusText(binding, context.getString(R.string.riot_api_players_match_history_item_note_org_mismatch))
                        return
                    }

                    // The player is identified by the pair of team id and champion id, not by
                    // name, and the first participant matching both is used.
                    val p = match.participants?.find {
                        it.teamId == selector.teamId
                                && it.championId == selector.championId
                    }
                    if (p == null) {
                        showStatusText(binding, context.getString(R.string.riot_api_players_match_history_item_note_player_not_found))
                        return
                    }

                    binding.content.visibility = View.VISIBLE
                    binding.statusText.visibility = View.GONE

                    // The listener is set on every bind so that it captures this row's history
                    // rather than that of a recycled row.
                    binding.content.setOnClickListener {
                        openMatchDetails(history, this)
                    }


                    // didWin stays null when no team has the selector's team id; the result text
                    // then uses the default title string and the indicator turns gray.
                    val team = match.getTeamById(playerAndOpponent.playerSelector?.teamId)
                    val didWin = team?.isWinner
                    val playerName = playerAndOpponent.playerSelector
                        ?.name
                        ?: getContextString(R.string.riot_api_players_players_details_title_default)

                    binding.playerName.text = playerName

                    binding.result.text = String.format(
                        "(%1\$s)",
                        when (didWin) {
                            true -> {
                                getContextString(R.string.riot_api_players_match_history_item_win)
                            }

                            false -> {
                                getContextString(R.string.riot_api_players_match_history_item_loss)
                            }

                            else -> {
                                getContextString(R.string.riot_api_players_players_details_title_default)
                            }
                        }
                    )

                    // Gives a relative string measured from the current time, with minimum
                    // resolution 0 and abbreviated month names where a date is shown.
                    val date = DateUtils.getRelativeTimeSpanString(
                        match.gameCreation,
                        System.currentTimeMillis(),
                        0L,
                        DateUtils.FORMAT_ABBREV_MONTH
                    )
                    binding.date.text = date

                    when (didWin) {
                        true -> binding.resultIndicator.setBackgroundColor(winColor)
                        false -> binding.resultIndicator.setBackgroundColor(loseColor)
                        else -> binding.resultIndicator.setBackgroundColor(neutralColor)
                    }

                    val championData =
                        championLibrary.getChampion(p.championId)

                    UiUtils.loadImage(binding.champion, championData, StandingSelector(2))

                    if (championData != null) {
                        binding.champion.setOnClickListener(PlayerMatchHistoryClickListener(championData, this, 0))
                    } else {
                        binding.champion.setOnClickListener(null)
                    }

                    // The opponent is optional; without a champion the placeholder drawable is
                    // shown and the button's click listener is removed.
                    val championData2 = playerAndOpponent.opponentSelector
                        ?.championId
                        ?.let {
                            championLibrary.getChampion(it)
                        }

                    if (championData2 != null) {
                        UiUtils.loadImage(binding.opponentChampion, championData2, OneArgFunction { null })
                        binding.opponentChampionButton.setOnClickListener(PlayerMatchHistoryClickListener(championData2, this, 1))
                    } else {
                        binding.opponentChampion.setImageResource(R.drawable.unknown_champion_small)
                        binding.opponentChampionButton.setOnClickListener(null)
                    }

                    val kdaSpannable = CommonUtils.buildKdaSpannable(p.stats)
                    binding.kda.text = kdaSpannable

                    // Spell ids and image views are paired by index, so both lists must have the
                    // same length.
                    val summonerIds = listOf(p.spell1Id, p.spell2Id)
                    val summonerIcons = listOf(binding.spell1, binding.spell2)

                    for (i in summonerIds.indices) {
                        val summonerData =
                            summonerLibrary.getSumById(summonerIds[i])
                        UiUtils.loadImage(summonerIcons[i], summonerData, OneArgFunction { null })
                    }

                    // Fills seven slots, where an id of 0 marks an empty slot. With five ids,
                    // slots 0 to 4 come from the ids and slots 5 and 6 are set empty by the second
                    // loop; ids beyond the seventh are ignored.
                    val itemIds = p.stats?.items ?: emptyList()
                    val itemImages =
                        listOf(binding.item0, binding.item1, binding.item2, binding.item3, binding.item4, binding.item5, binding.item6)
                    // Taking the minimum keeps an item list longer than seven from indexing past
                    // the image views.
                    for (i in 0 until Math.min(itemIds.size, itemImages.size)) {
                        if (itemIds[i] == 0) {
                            ImageViewUtils.setImageRes(itemImages[i], R.drawable.item_empty)
                            itemImages[i].isClickable = false
                        } else {
                            val itemData = itemLibrary.getItem(itemIds[i])

                            UiUtils.loadImage(itemImages[i], itemData, StandingSelector(3))
                        }
                    }

                    for (i in itemIds.size until itemImages.size) {
                        ImageViewUtils.setImageRes(itemImages[i], R.drawable.item_empty)
                        itemImages[i].isClickable = false
                    }
                }
            }
        }

        /**
         * viewType is a layout id from getItemViewType and is inflated as is; any other value
         * throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val view = inflater.inflate(viewType, parent, false)
            when (viewType) {
                R.layout.item_esports_match -> {
                    return BindingViewHolder(
                        ItemEsportsMatchBinding.bind(view)
                    )
                }

                R.layout.item_esports_game -> {
                    return BindingViewHolder(
                        ItemEsportsGameBinding.bind(view)
                    )
                }

                else -> throw IllegalStateException("Unsupported view type: $viewType")
            }
        }

        companion object {
            /**
             * A QqMatchRef gets a message fragment carrying the string resource id under
             * "message", and nothing happens when the adapter has no FragmentManager. Any other
             * reference navigates to the tabbed match details with history.mhInfo.
             */
            private fun openMatchDetails(
                history: RiotMatchHistory,
                adapter: PlayerMatchHistoryAdapter
            ) {
                if (history.mhInfo is MatchRef.QqMatchRef) {
                    val args = Bundle()
                    args.putInt("message", R.string.general_cant_load_match)
                    val fragmentManager = adapter.fragmentManager
                    if (fragmentManager != null) {
                        UiHelpers.addFragment(
                            fragmentManager,
                            0,
                            UiHelpers.newArgsFragment(args),
                            "asdf",
                            1
                        )
                            .commitAllowingStateLoss()
                    }
                } else {
                    adapter.navController.navigate(
                        MatchDetailsTabbedFragmentAction(
                            null,
                            null,
                            null,
                            history.mhInfo,
                            false
                        )
                    )
                }
            }

            /**
             * Builds dialog arguments from the champion id, page type, a null hint and isDialog
             * true. The page type is stored as a Parcelable if PageType implements it, otherwise
             * as a Serializable, otherwise not at all. The dialog is shown only when a
             * FragmentManager is present.
             */
            @JvmStatic fun showChampionEncyclopedia(
                champion: ChampionInfo2,
                adapter: PlayerMatchHistoryAdapter
            ) {
                val type = EncyclopediaFragment.PageType.Champion
                val dialog = EncyclopediaDialogFragment()
                val args = Bundle()
                args.putInt("id", champion.id)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                dialog.setArguments(args)
                adapter.fragmentManager?.let { FragmentShower.showDialog(dialog, it, "asdf") }
            }

            /**
             * Builds the same dialog arguments in the same way and shows the dialog under the same
             * condition.
             */
            @JvmStatic fun showChampionEncyclopediaPage(
                champion: ChampionInfo2,
                adapter: PlayerMatchHistoryAdapter
            ) {
                val type = EncyclopediaFragment.PageType.Champion
                val dialog = EncyclopediaDialogFragment()
                val args = Bundle()
                args.putInt("id", champion.id)
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                dialog.setArguments(args)
                adapter.fragmentManager?.let { FragmentShower.showDialog(dialog, it, "asdf") }
            }
        }
    }

    /**
     * The binding is stored through setBinding here so that the binding property used in
     * onViewCreated is ready.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return FragmentEsportsPlayerMatchHistoryBinding.inflate(
            inflater,
            container,
            false
        ).also {
            setBinding(it)
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.esports_tournament_player_match_history_title), true, showMenu = false)

        binding.loading.showLoading()
        // Reloads passing true as the third argument, whereas the first load in loadAll passes
        // false.
        binding.loading.setOnRefreshClickListener {
            viewModel.loadPlayerMatchHistory(args.playerId, args.tournamentId, true)
        }

        // The list and what fills it: the games, the player's name in the toolbar, the teams' logos.
        val adapter = PlayerMatchHistoryAdapter(requireContext(), championLibrary, summonerLibrary, itemLibrary, parentFragmentManager, findNavController())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The observers are tied to viewLifecycleOwner, so a recreated view registers them again
        // against a new adapter and the old ones stop.
        viewModel.playerMatchHistoryLiveData.observe(viewLifecycleOwner, PlayerMatchHistoryObserver(this, adapter))
        viewModel.playerInfoLiveData.observe(viewLifecycleOwner, EsportsPlayerObserver(this, 1))
        viewModel.teamsLiveData.observe(viewLifecycleOwner, EsportsPlayerObserver(adapter, 0))

        // The first history request waits for this callback, while the refresh button calls the
        // view model directly without waiting.
        libraryManager.loadAllIfNeeded(false) {
            loadAll()
        }
    }


    /**
     * The first request after the libraries load, with false as the third argument.
     */
    private fun loadAll() {
        viewModel.loadPlayerMatchHistory(
            args.playerId,
            args.tournamentId,
            false
        )

    }
}
