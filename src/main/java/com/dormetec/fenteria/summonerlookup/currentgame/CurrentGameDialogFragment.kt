/*
 * Lists a live game as one flat RecyclerView: a header row with the mode and elapsed time, then
 * for each team a team row followed by its players. onViewCreated either shows the game passed in
 * the arguments at once, or observes the view model and asks it to load by region and puuid. show
 * builds the Item list and installs a new adapter. The adapter binds every row into the same text
 * layout, and only player rows get a click.
 */
package com.dormetec.fenteria.summonerlookup.currentgame

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.build.SummonerSpellCache
import app.champions.ChampionRepository
import app.perks.PerksLibrary
import app.ui3.ValueResult
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo
import common.LolCatalyst
import dagger.hilt.android.AndroidEntryPoint
import view.ViewProvider

/**
 * The game a player is in now (live game), opened from the profile: the game's mode and length,
 * then each team's players with champion and summoner spells. Tapping a player opens their
 * profile. Shows the game passed in its arguments, or loads it when none was passed.
 */
@AndroidEntryPoint
class CurrentGameDialogFragment : Hilt_CurrentGameDialogFragment<CurrentGameDialogFragment.Binding>() {

    class Binding(val root: FrameLayout, val recyclerView: RecyclerView, val progressBar: ProgressBar, val emptyText: TextView) :
        ViewProvider {
        override fun getView(): View = root
    }

    lateinit var lolHelper: LolCatalyst
    lateinit var libraryManager: LibraryManager
    lateinit var championLibrary: ChampionRepository
    lateinit var summonerLibrary: SummonerSpellCache
    lateinit var perksLibrary: PerksLibrary

    private val viewModel: CurrentGameViewModel by viewModels()

    /**
     * Read on first use rather than at construction, since requireArguments throws while no
     * arguments are set.
     */
    private val args by lazy { CurrentGameDialogFragmentArgs.fromBundle(requireArguments()) }

    /**
     * The kinds of row in the list; the adapter chooses each row's text by its subclass.
     */
    sealed class Item
    class GameInfoItem(val gameInfo: CurrentGameInfo) : Item()
    class TeamInfoItem(val teamId: Long) : Item()
    class ParticipantInfoItem(val participant: CurrentGameInfo.CurrentGameParticipant) : Item()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.current_game_dialog_fragment, container, false)
        setBinding(
            Binding(
                view as FrameLayout,
                view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.progressBar),
                view.findViewById(R.id.emptyText)
            )
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val passed = args.currentGameInfo
        if (passed != null) {
            show(passed)
        } else {
            // Only ValueResult emissions reach show; any other result leaves the progress bar
            // showing.
            viewModel.currentGameInfo.observe(viewLifecycleOwner) {
                if (it is ValueResult) show(it.value as CurrentGameInfo?)
            }
            // The load runs only when no game was passed in.
            viewModel.loadCurrentGameInfo(args.region, args.puuid)
        }
    }

    private fun show(info: CurrentGameInfo?) {
        // The progress bar hides on both paths; a null game shows the empty text instead of a
        // list.
        binding.progressBar.visibility = View.GONE
        if (info == null) {
            binding.emptyText.visibility = View.VISIBLE
            return
        }
        val items = ArrayList<Item>()
        items.add(GameInfoItem(info))
        // groupBy keeps each team's players in their original order, and toSortedMap orders teams
        // by id, so team 100 comes before 200. With null participants the list holds only the
        // header row.
        info.participants.orEmpty().groupBy { it.teamId }.toSortedMap().forEach { (teamId, players) ->
            items.add(TeamInfoItem(teamId))
            players.forEach { items.add(ParticipantInfoItem(it)) }
        }
        // Each call installs a fresh adapter, which replaces any earlier list.
        binding.recyclerView.adapter = CurrentGameInfoAdapter(items)
    }

    inner class CurrentGameInfoAdapter(private val items: List<Item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.summoner_row_text, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView.findViewById<TextView>(R.id.text)
            // Cleared first because holders are recycled: otherwise a row that once showed a
            // player would keep its click when it shows a header or team.
            holder.itemView.setOnClickListener(null)
            // Team id 100 is labelled blue, and every other id is labelled red.
            when (val item = items[position]) {
                is GameInfoItem -> {
                    val info = item.gameInfo
                    // formatElapsedTime reads the value as seconds, so 754 shows as 12:34.
                    text.text = "${info.gameMode ?: ""}  ${DateUtils.formatElapsedTime(info.gameLength)}"
                }
                is TeamInfoItem -> text.text = getString(
                    if (item.teamId == 100L) R.string.blue_team else R.string.red_team
                )
                is ParticipantInfoItem -> {
                    val p = item.participant
                    // An unknown champion id is shown as the number itself.
                    val champion = championLibrary.getChampion(p.championId.toInt())?.name ?: p.championId.toString()
                    // Missing spell ids and ids the spell cache cannot resolve are dropped, so a
                    // row may show one spell or none.
                    val spells = listOfNotNull(p.spell1Id, p.spell2Id)
                        .mapNotNull { summonerLibrary.getSumById(it.toInt())?.name }
                        .joinToString(" / ")
                    text.text = "$champion  $spells"
                    holder.itemView.setOnClickListener {
                        // Opens the tapped player's profile in the same region this game was
                        // requested for.
                        NavigateToSummonerProfile(this@CurrentGameDialogFragment)(args.region, p.puuid)
                    }
                }
            }
        }
    }
}
