/*
 * Shows a live game in an AlertDialog as one flat list: a header with game type, map and elapsed
 * time, then for each team a row with its bans, then each participant's row, which can be followed
 * by an expanded perks row. onCreateDialog inflates the layout and attaches CurrentGameInfoAdapter
 * to the recycler, then waits for AppServices to be ready before calling bindArguments.
 * bindArguments reads the region and game info from the arguments and hands them to the adapter.
 * It also starts a one-second ticker thread for the clock and a GetMoreSummonerInfoThread. That
 * thread's callbacks post ranked stats and league results back to the recycler, where the adapter
 * stores them per summoner id and redraws. onDismiss interrupts the ticker and cancels the fetch
 * thread, so neither keeps posting once the dialog is gone.
 */
package com.dormetec.fenteria.summoner_lookup

import android.animation.ArgbEvaluator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dormetec.fenteria.R
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summoner_lookup.async.GetMoreSummonerInfoThread
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionStats
import com.dormetec.fenteria.summoner_lookup.riotdto.CurrentGameInfo
import com.dormetec.fenteria.summoner_lookup.riotdto.LeaguePosition
import com.dormetec.fenteria.summoner_lookup.riotdto.RankedStats
import com.dormetec.fenteria.view.PerksView

import shared.app.core.composition.LolCompositionArgs
import services.AppServices
import shared.app.core.data.ChampionLibrary
import shared.app.core.data.PerksLibrary
import shared.app.core.data.SummonerLibrary
import shared.app.core.databinding.FragmentGameInProgressBinding
import shared.app.core.detail.DetailFragment
import shared.app.core.ui.base.BaseBindingFragment
import shared.app.core.util.ChampionIconBinder
import app.shared.core.util.DisplayUtils
import shared.app.core.util.GameTextFormatter

import java.text.NumberFormat
import java.util.HashMap
import java.util.LinkedHashSet

import support.theme.ThemeUtils

/**
 * Needs two arguments: ARG_REGION, the name of a Region enum constant, and ARG_CURRENT_GAME_INFO,
 * a parcelable CurrentGameInfo. bindArguments throws if the region is missing or unknown (the !!
 * and Region.valueOf), or if the game info is absent (checkNotNull).
 */
class GameInProgressDialogFragment : BaseBindingFragment<FragmentGameInProgressBinding>() {
    /**
     * Both formats are capped at two fraction digits in onCreateDialog. The percent format
     * multiplies by 100, so a ratio of 0.5372 is shown as 53.72% in the default locale.
     */
    private val percentFormat = NumberFormat.getPercentInstance()
    private val decimalFormat = NumberFormat.getNumberInstance()

    /*------------------------------------------------------------------------------------------------
    * Code Related to handling our data set for this recycler view.
    *------------------------------------------------------------------------------------------------*/
    private val championLibrary: ChampionLibrary
    private val summonerLibrary: SummonerLibrary
    private val perksLibrary: PerksLibrary

    /**
     * The libraries are taken from the AppServices singleton once, at construction. They are only
     * read while rows bind, and rows only exist after bindArguments, which runWhenReady defers.
     */
    init {
        val appServices = AppServices.getInstance()

        this.championLibrary = appServices.championLibrary
        this.summonerLibrary = appServices.summonerLibrary
        this.perksLibrary = appServices.perksLibrary
    }

    /**
     * One row of the adapter's flat list. DiffUtil treats two rows as the same row when their keys
     * match, and as unchanged when their values are equal by ==. type picks the view holder and
     * layout.
     */
    class Item(
        private val pos: Int,
        val key: String,
        val type: Int,
        val value: Any?
    )

    inner class GameInfoViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val gameType: TextView = view.findViewById(R.id.game_type)
        val mapName: TextView = view.findViewById(R.id.map_name)
        val gameTime: TextView = view.findViewById(R.id.game_time)
    }

    /**
     * The five ban slots cap how many bans a team row can show; bans beyond the fifth are ignored.
     */
    inner class TeamViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val teamName: TextView = view.findViewById(R.id.team_name)
        val banText: TextView = view.findViewById(R.id.ban_text)
        val bans: Array<ImageView> = arrayOf(
            view.findViewById(R.id.ban1),
            view.findViewById(R.id.ban2),
            view.findViewById(R.id.ban3),
            view.findViewById(R.id.ban4),
            view.findViewById(R.id.ban5)
        )
    }

    /**
     * Participant row. It holds the name, spells, keystone, secondary tree, the ranked columns
     * filled in later by the fetch thread, and the button that expands the perks row.
     */
    inner class ParticipantViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val championIcon: ImageView = view.findViewById(R.id.champion_icon)
        val name: TextView = view.findViewById(R.id.name)
        val sum1: ImageView = view.findViewById(R.id.sum1)
        val sum2: ImageView = view.findViewById(R.id.sum2)
        val keystone: ImageView = view.findViewById(R.id.keystone)
        val secondaryTree: ImageView = view.findViewById(R.id.secondary_tree)

        val division: TextView = view.findViewById(R.id.division)
        val overallWinRate: TextView = view.findViewById(R.id.overall_win_rate)
        val championWinRate: TextView = view.findViewById(R.id.champion_win_rate)
        val kda: TextView = view.findViewById(R.id.kda)
        val togglePerks: Button = view.findViewById(R.id.togglePerks)
    }

    /**
     * Not an inner class because it only holds the PerksView; all binding logic lives in the
     * adapter.
     */
    class ParticipantDetailedViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val perksView: PerksView = view.findViewById(R.id.perksView)
    }

    /**
     * Holds one summoner's fetched results. League info and ranked stats arrive through separate
     * callbacks, so either half may still be missing when a row binds.
     */
    inner class ParticipantData {
        private var championStats: SparseArray<ChampionStats>? = null
        var primaryLeague: LeaguePosition? = null
            private set
        var divisionString: String? = null
            private set
        var wrString: String? = null
            private set
        private var leagues: List<LeaguePosition>? = null

        /**
         * Callers must check isChampionStatsLoaded first. Before setRankedStats has run,
         * championStats is null and the !! throws.
         */
        fun getChampionStatsById(champId: Int): ChampionStats? {
            return championStats!!.get(champId)
        }

        /**
         * Chooses the primary league: among entries whose queue type ordinal is 2 or 38, it takes
         * the one with the most games (wins + losses). Entries with no queue type or zero games
         * are skipped. On a tie in game count, a candidate replaces the current best only if the
         * best has no tier and the candidate does, or if the candidate's tier compareTo the best's
         * returns more than 1. Example: A has 30 wins and 20 losses (50 games), B has 15 games, so
         * A is chosen.
         */
        fun updateLeagues(leagues: List<LeaguePosition>) {
            this.leagues = leagues

            var bestLeague: LeaguePosition? = null
            var maxGames = 0
            for (l in leagues) {
                val type = l.queueType ?: continue
                // only two queue types, matched by ordinal, count towards the primary league
                when (type.ordinal) {
                    2, 38 -> {
                        val games = l.wins + l.losses

                        if (games == 0) continue

                        if (games == maxGames) {
                            if (bestLeague?.tier == null && l.tier != null
                                || l.tier != null && l.tier!!.compareTo(bestLeague!!.tier!!) > 1
                            ) {
                                bestLeague = l
                            }
                        } else if (games > maxGames) {
                            bestLeague = l
                            maxGames = games
                        }
                    }
                }
            }

            // If nothing qualifies, primaryLeague becomes null, and divisionString and wrString
            // keep whatever they held before (null on the first call).
            primaryLeague = bestLeague

            val tier = if (primaryLeague == null) null else primaryLeague!!.tier

            if (primaryLeague != null && tier != null) {
                divisionString = getString(
                    R.string.division_summary_format,
                    getString(ThemeUtils.getTierStringRes(tier)),
                    primaryLeague!!.rank, primaryLeague!!.leaguePoints
                )

                // games is at least 1 here because zero-game entries were skipped. Example: 30
                // wins out of 50 gives 0.6, formatted as 60% next to the count of 50.
                val games = primaryLeague!!.wins + primaryLeague!!.losses
                val ratio = primaryLeague!!.wins / games.toDouble()
                wrString = getString(R.string.winrate_format, percentFormat.format(ratio), games)
            }
        }

        /**
         * Replaces any earlier map. A null rankedStats, or one without champions, yields an empty
         * map that still counts as loaded, so the row shows "-" rather than loading. If a champion
         * id repeats, the last entry wins.
         */
        fun setRankedStats(rankedStats: RankedStats?) {
            championStats = SparseArray()

            if (rankedStats != null) {
                val champions = rankedStats.champions ?: emptyList()

                for (champion in champions) {
                    championStats!!.put(champion.id, champion)
                }
            }

            isChampionStatsLoaded = true
        }

        /**
         * Set only by setRankedStats; it separates "not fetched yet" from "fetched but no stats
         * for this champion".
         */
        var isChampionStatsLoaded: Boolean = false
            private set
    }

    inner class CurrentGameInfoAdapter(private val context: Context) :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        /**
         * The green and red endpoints that the win-rate colour helpers blend toward from white.
         */
        private val argbEvaluator = ArgbEvaluator()
        private val goodColor = ContextCompat.getColor(context, R.color.style_green)
        private val badColor = ContextCompat.getColor(context, R.color.style_red)

        /**
         * The adapter's own copy of the game, set through setCurrentGameInfo. The header bind
         * dereferences it with !!, so the header row must not exist before it is set.
         */
        private var currentGameInfo: CurrentGameInfo? = null

        private var items = emptyList<Item>()
        /**
         * Rebuilt from scratch in every refreshItems, keyed by team id.
         */
        private val teamIdToBans = LongSparseArray<MutableList<CurrentGameInfo.BannedChampion>>()
        /**
         * Entries are created lazily by updateRankedStats and updateLeagueInfo, keyed by the
         * summoner id passed to the fetch callbacks.
         */
        private val participantIdToData = HashMap<String, ParticipantData>()

        /**
         * Both widths only ever grow, so every row's name, division and champion win-rate columns
         * line up at the widest text measured so far.
         */
        private var nameMaxWidth: Int = 0
        private var divisionMaxWidth: Int = 0
        /**
         * Becomes true on the first league callback. After that, rows with no data show "-"
         * instead of a loading label.
         */
        private var leagueInfoLoaded: Boolean = false

        /**
         * Summoner ids whose perks row is expanded. It persists across refreshes, and refreshItems
         * reads it to insert the detailed rows.
         */
        private val expandedParticipantsBySummonerId = LinkedHashSet<String>()

        /**
         * Uses the off-screen binding.testText view as a ruler. It sets the text and measures with
         * UNSPECIFIED specs, so the result is the text's natural width. This mutates a view, so it
         * must run on the main thread.
         */
        fun measureTextWidth(text: String?): Int {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            binding.testText.text = text
            binding.testText.measure(widthSpec, heightSpec)
            return binding.testText.measuredWidth
        }

        /**
         * Blends from opaque white toward red below 50% and toward green at or above it. The
         * distance from 50% is scaled by 15 and capped at 1. Example: wr 0.54 gives ratio 0.6
         * toward green; wr 0.40 gives 1.5, capped to 1, which is full red. Any rate at least about
         * 6.7 points from even gets the full colour.
         */
        fun getWinRateTextColor(wr: Float): Int {
            return if (wr < 0.5f) {
                val ratio = ((0.5f - wr) * 15).coerceAtMost(1.0f)
                argbEvaluator.evaluate(ratio, 0xFFFFFFFF.toInt(), badColor) as Int
            } else {
                val ratio = ((wr - 0.5f) * 15).coerceAtMost(1.0f)
                argbEvaluator.evaluate(ratio, 0xFFFFFFFF.toInt(), goodColor) as Int
            }
        }

        /**
         * Same blend as getWinRateTextColor, but it starts from half-transparent white (alpha
         * 0x80), so rates near 50% look dimmer.
         */
        fun getWinRateBackgroundColor(wr: Float): Int {
            return if (wr < 0.5f) {
                val ratio = ((0.5f - wr) * 15).coerceAtMost(1.0f)
                argbEvaluator.evaluate(ratio, 0x80FFFFFF.toInt(), badColor) as Int
            } else {
                val ratio = ((wr - 0.5f) * 15).coerceAtMost(1.0f)
                argbEvaluator.evaluate(ratio, 0x80FFFFFF.toInt(), goodColor) as Int
            }
        }

        fun refreshItems() {
            val oldItems = items

            val newItems = ArrayList<Item>()
            newItems.add(Item(0, "GAME_INFO", TYPE_GAME_INFO, null))

            // Groups participants by team id and keeps each team's participants in their original
            // order.
            val teams = LongSparseArray<MutableList<CurrentGameInfo.CurrentGameParticipant>>()

            if (currentGameInfo != null) {

                // @formatter:off
                currentGameInfo!!.participants?.let {
                    for (p in it) {
                        var group = teams.get(p.teamId)
                        if (group == null) {
                            group = ArrayList()
                            teams.put(p.teamId, group)
                        }
                        group.add(p)

                        // Widens the shared name column to fit each summoner name it measures.
                        var maxWidth = this.nameMaxWidth
                        val curWidth = measureTextWidth(p.summonerName)
                        if (maxWidth < curWidth) {
                            maxWidth = curWidth
                        }
                        this.nameMaxWidth = maxWidth
                    }
                }

                // Reserves room for the loading label in the division column, so rows still
                // waiting for data are not narrower than the loaded rows.
                run {
                    val maxWidth = this.divisionMaxWidth
                    val curWidth = measureTextWidth(getString(R.string.loading))
                    this.divisionMaxWidth = if (maxWidth < curWidth) curWidth else maxWidth
                }

                // pos only numbers the rows; team keys use the loop index i, so the first sorted
                // team is always "TEAM_0" whatever its id.
                var pos = 1
                val keyCount = teams.size()
                for (i in 0 until keyCount) {
                    val teamId = teams.keyAt(i)

                    newItems.add(Item(pos++, "TEAM_$i", TYPE_TEAM_INFO, teamId))
                    val teamParticipants = teams.get(teamId) ?: emptyList()
                    for (p in teamParticipants) {
                        newItems.add(Item(pos++, p.summonerId, TYPE_PARTICIPANT_INFO, p))

                        if (expandedParticipantsBySummonerId.contains(p.summonerId)) {
                            newItems.add(Item(pos++, p.summonerId + "-@expanded@", TYPE_PARTICIPANT_INFO_DETAILED, p))
                        }
                    }
                }

                // Bans are gathered afresh on every refresh, so a refresh never repeats them.
                teamIdToBans.clear()
                currentGameInfo!!.bannedChampions?.let {
                    for (cb in it) {
                        var bans = teamIdToBans.get(cb.teamId)

                        if (bans == null) {
                            bans = ArrayList()
                            teamIdToBans.put(cb.teamId, bans)
                        }

                        bans.add(cb)
                    }
                }

                //@formatter:on
            }

            // The header's value is always null, so DiffUtil never reports it as changed; the
            // clock is refreshed only through PAYLOAD_TIME_CHANGED. Participant rows compare their
            // CurrentGameParticipant objects with ==.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldItems.size
                }

                override fun getNewListSize(): Int {
                    return newItems.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val a = oldItems[oldItemPosition]
                    val b = newItems[newItemPosition]

                    return a.key == b.key
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val a = oldItems[oldItemPosition]
                    val b = newItems[newItemPosition]

                    return a.value == b.value
                }
            })

            // items must be swapped in before dispatchUpdatesTo, because the resulting
            // notifications make RecyclerView read items and bind from the new list.
            this.items = newItems

            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        }

        fun setCurrentGameInfo(data: CurrentGameInfo) {
            this.currentGameInfo = data
            refreshItems()
        }

        /**
         * sumId is a summoner spell id (spell1Id or spell2Id), narrowed with toInt() for the
         * library lookup.
         */
        fun loadSummonerIcon(sumView: ImageView, sumId: Long) {
            val summonerEntry = summonerLibrary.getSummonerEntry(sumId.toInt())
            // fallback drawable
            ChampionIconBinder.bindIcon(sumView, summonerEntry, 2131230884)
        }

        /**
         * Called on the main thread from a posted fetch callback. Rows are not indexed by summoner
         * id, so the whole list is rebound.
         */
        fun updateRankedStats(sumId: String, rankedStats: RankedStats?) {
            var data = participantIdToData[sumId]
            if (data == null) {
                data = ParticipantData()
                participantIdToData[sumId] = data
            }

            data.setRankedStats(rankedStats)

            notifyDataSetChanged()
        }

        /**
         * Besides storing the leagues, it widens divisionMaxWidth to fit both the new division
         * text and the win-rate text. The same width is later applied to the division and champion
         * win-rate columns.
         */
        fun updateLeagueInfo(sumId: String, leagueInfo: List<LeaguePosition>) {
            this.leagueInfoLoaded = true

            var data = participantIdToData[sumId]
            if (data == null) {
                data = ParticipantData()
                participantIdToData[sumId] = data
            }

            data.updateLeagues(leagueInfo)

            var maxWidth = this.divisionMaxWidth
            val curWidth = measureTextWidth(data.divisionString)
            if (maxWidth < curWidth) maxWidth = curWidth
            this.divisionMaxWidth = maxWidth

            val wrWidth = measureTextWidth(data.wrString)
            this.divisionMaxWidth = if (maxWidth < wrWidth) wrWidth else maxWidth


            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        /**
         * Full bind. Holders are recycled, so every view state set in one branch of a row type is
         * also set in its other branches.
         */
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (item.type) {
                TYPE_GAME_INFO -> {
                    val viewHolder = holder as GameInfoViewHolder
                    viewHolder.gameType.text = GameTextFormatter.formatGameType(
                        context,
                        currentGameInfo!!.gameType,
                        currentGameInfo!!.gameMode,
                        currentGameInfo!!.gameQueueConfigId
                    )
                    viewHolder.mapName.text = GameTextFormatter.formatMapName(currentGameInfo!!.mapId.toInt())
                    // Elapsed seconds since gameStartTime. A game that started 90 500 ms ago
                    // passes 90 to formatDuration.
                    viewHolder.gameTime.text =
                        DisplayUtils.formatDuration((System.currentTimeMillis() - currentGameInfo!!.gameStartTime) / 1000)
                }
                TYPE_TEAM_INFO -> {
                    val viewHolder = holder as TeamViewHolder
                    val teamId = item.value as Long

                    // Team id 100 is shown as the blue team and 200 as the red team; any other id
                    // gets the unknown label and a light grey colour.
                    var teamNameId = when (teamId) {
                        100.toLong() -> {
                            R.string.blue_team
                        }
                        200.toLong() -> {
                            R.string.red_team
                        }
                        else -> {
                            R.string.unknownn
                        }
                    }
                    viewHolder.teamName.text = getString(teamNameId)
                    var teamColor = when (teamId) {
                        100.toLong() -> {
                            ContextCompat.getColor(context, R.color.style_blue)
                        }
                        200.toLong() -> {
                            ContextCompat.getColor(context, R.color.style_red)
                        }
                        else -> {
                            ContextCompat.getColor(context, R.color.lightGray)
                        }
                    }
                    viewHolder.teamName.setTextColor(teamColor)

                    val bans = teamIdToBans.get(teamId)
                    // The ban label is hidden when the team has no bans.
                    if (bans == null || bans.size == 0) {
                        viewHolder.banText.visibility = View.GONE
                    }

                    val loadedBans = bans ?: emptyList()
                    // Caps the slots to the number of loaded bans. With 3 bans, slots 0–2 show
                    // champion icons and slots 3–4 are hidden.
                    var bannedCount = viewHolder.bans.size
                    while (bannedCount > loadedBans.size) bannedCount--

                    for (i in 0 until bannedCount) {
                        val cb = loadedBans[i]
                        val c = championLibrary.getChampion(cb.championId)

                        viewHolder.bans[i].visibility = View.VISIBLE
                        // fallback drawable
                        ChampionIconBinder.bindIcon(
                            viewHolder.bans[i],
                            c,
                            2131230923
                        )
                    }

                    for (i in bannedCount until viewHolder.bans.size) {
                        viewHolder.bans[i].visibility = View.GONE
                    }
                }
                TYPE_PARTICIPANT_INFO -> {
                    val viewHolder = holder as ParticipantViewHolder
                    val participant = item.value as CurrentGameInfo.CurrentGameParticipant
                    // Applies the shared column widths so rows line up even when their text
                    // differs.
                    viewHolder.name.setWidth(this.nameMaxWidth)
                    viewHolder.division.setWidth(this.divisionMaxWidth)
                    viewHolder.championWinRate.setWidth(this.divisionMaxWidth)

                    val c = championLibrary.getChampion(participant.championId.toInt())
                    // fallback drawable
                    ChampionIconBinder.bindIcon(viewHolder.championIcon, c, 2131230923)

                    // Tapping the champion icon opens DetailFragment for that champion with mode 0
                    // through the child fragment manager. The listener is cleared when the
                    // champion is unknown, so a recycled holder cannot open a stale champion.
                    if (c != null) {
                        viewHolder.championIcon.setOnClickListener {
                            val a = DetailFragment.newInstance(c.id, 0)
                            val fm = childFragmentManager.beginTransaction()
                            fm.add(a, "asdf")
                            fm.commit()
                        }
                    } else {
                        viewHolder.championIcon.setOnClickListener(null)
                    }

                    if (expandedParticipantsBySummonerId.contains(participant.summonerId)) {
                        viewHolder.togglePerks.setText(R.string.hide_perks)
                    } else {
                        viewHolder.togglePerks.setText(R.string.show_perks)
                    }

                    // Flips this summoner's expanded state, then calls refreshItems so the diff
                    // inserts or removes the perks row under this one. The button label is updated
                    // at once rather than waiting for a rebind. The participant is the one
                    // captured at bind time.
                    viewHolder.togglePerks.setOnClickListener {
                        if (expandedParticipantsBySummonerId.contains(participant.summonerId)) {
                            expandedParticipantsBySummonerId.remove(participant.summonerId)
                        } else {
                            expandedParticipantsBySummonerId.add(participant.summonerId)
                        }

                        refreshItems()

                        if (expandedParticipantsBySummonerId.contains(participant.summonerId)) {
                            viewHolder.togglePerks.setText(R.string.hide_perks)
                        } else {
                            viewHolder.togglePerks.setText(R.string.show_perks)
                        }
                    }

                    // A row tap acts only when the parent fragment is a SummonerProfileFragment.
                    // It searches that summoner in the dialog's region and then closes the dialog.
                    viewHolder.itemView.setOnClickListener {
                        if (parentFragment is SummonerProfileFragment) {
                            (parentFragment as SummonerProfileFragment).searchByQuery(
                                participant.summonerName,
                                region!!.name
                            )
                            dismiss()
                        }
                    }

                    loadSummonerIcon(viewHolder.sum1, participant.spell1Id)
                    loadSummonerIcon(viewHolder.sum2, participant.spell2Id)

                    viewHolder.name.text = participant.summonerName

                    // A participant with no perks uses id 0. The keystone view is bound only when
                    // the library returns a perk; the secondary tree view is also hidden when none
                    // is found.
                    val perks = participant.perks
                    val keystoneId = (if (perks == null) 0 else perks!!.perkStyle)!!
                    val primaryTree = perksLibrary.getPerk(keystoneId)

                    if (primaryTree != null) {
                        ChampionIconBinder.bindPerk(viewHolder.keystone, primaryTree)
                    }

                    val secondaryId = (if (perks == null) 0 else perks!!.perkSubStyle)!!
                    val secondaryTree = perksLibrary.getPerk(secondaryId)
                    if (secondaryTree != null) {
                        viewHolder.secondaryTree.setVisibility(View.VISIBLE)
                        ChampionIconBinder.bindPerk(viewHolder.secondaryTree, secondaryTree)
                    } else {
                        viewHolder.secondaryTree.setVisibility(View.GONE)
                    }

                    val data = participantIdToData[participant.summonerId]

                    // Resets both colours to neutral (ratio 0 gives pure white and half-white) so
                    // a recycled holder does not keep another player's colours. The branches below
                    // override them only when there is real data.
                    viewHolder.championWinRate.setTextColor(getWinRateTextColor(0.5f))
                    viewHolder.overallWinRate.setTextColor(getWinRateBackgroundColor(0.5f))
                    // With no data for this summoner yet: the ranked columns show loading, except
                    // the division and overall rate, which show "-" once any league result has
                    // arrived.
                    if (data == null) {
                        if (leagueInfoLoaded) {
                            viewHolder.division.setText("-")
                            viewHolder.overallWinRate.setText("-")
                        } else {
                            viewHolder.division.setText(R.string.loading)
                            viewHolder.overallWinRate.setText(R.string.loading)
                        }

                        viewHolder.championWinRate.setText(R.string.loading)
                        viewHolder.kda.setText(R.string.loading)
                    } else {
                        val primaryLeague = data!!.primaryLeague
                        if (primaryLeague != null) {
                            viewHolder.division.text = data!!.divisionString
                            viewHolder.overallWinRate.text = data!!.wrString

                            // totalGames is non-zero because updateLeagues never picks a league
                            // with zero games.
                            val totalGames = primaryLeague.wins + primaryLeague.losses
                            val winRatio = primaryLeague.wins / totalGames.toDouble()
                            viewHolder.overallWinRate.setTextColor(getWinRateBackgroundColor(winRatio.toFloat()))
                        } else {
                            viewHolder.division.text = "-"
                            viewHolder.overallWinRate.text = "-"
                        }

                        if (data!!.isChampionStatsLoaded) {
                            val champStats = data!!.getChampionStatsById(participant.championId.toInt())

                            if (champStats == null) {
                                viewHolder.championWinRate.text = "-"
                                viewHolder.kda.text = "-"
                            } else {
                                val s = champStats!!.stats
                                // Win ratio is games won over games played. KDA is kills plus
                                // assists over the totalDeathPerSession field. Example: 12 of 20
                                // won gives 0.6, shown as 60% with 20 games; 100 kills and 150
                                // assists over 50 gives 5.
                                val winRatio = s.totalGamesWon / s.totalGamesPlayed.toDouble()
                                val kda =
                                    (s.totalChampionKills + s.totalAssists) / s.totalDeathPerSession.toDouble()

                                viewHolder.championWinRate.setTextColor(getWinRateTextColor(winRatio.toFloat()))

                                viewHolder.championWinRate.text = getString(
                                    R.string.winrate_format,
                                    percentFormat.format(winRatio),
                                    s.totalGamesPlayed
                                )
                                viewHolder.kda.text = getString(R.string.kda_format_2, decimalFormat.format(kda))
                            }
                        } else {
                            viewHolder.championWinRate.setText(R.string.loading)
                            viewHolder.kda.setText(R.string.loading)
                        }
                    }
                }
                TYPE_PARTICIPANT_INFO_DETAILED -> {
                    val viewHolder = holder as ParticipantDetailedViewHolder
                    val participant = item.value as CurrentGameInfo.CurrentGameParticipant

                    // Builds the perk list as style, sub-style, then perk ids, dropping nulls and
                    // values ≤ 0. Each id in 5000..5999 gets a growing multiple of 65536 added so
                    // repeated ids stay distinct. Example: 5008, 5008, 5002 become 70544, 136080
                    // and 201610.
                    var diffId = 1
                    viewHolder.perksView.setPerkBuild(
                        (listOfNotNull(participant.perks?.perkStyle) +
                                listOfNotNull(participant.perks?.perkSubStyle) +
                                (participant.perks?.perkIds ?: emptyList()))
                            .filterNotNull()
                            .filter { it > 0 }
                            .map {
                                if (it in 5000..5999) it + (diffId++) * 65536
                                else it
                            }
                    )


                    // Opens DetailFragment for the tapped perk in mode 2; the isAdded check avoids
                    // using the child fragment manager after the fragment is detached.
                    viewHolder.perksView.setOnPerkClickListener { _, _, perkInfo ->
                        if (isAdded) {
                            val a = DetailFragment.newInstance(perkInfo.perkId, 2)
                            val fm = childFragmentManager.beginTransaction()
                            fm.add(a, "sa")
                            fm.commit()
                        }
                    }

                }
            }
        }

        /**
         * A header bind whose only payload is PAYLOAD_TIME_CHANGED just updates the clock text. If
         * RecyclerView merges several payloads, or the payload is anything else, it falls back to
         * a full bind.
         */
        override fun onBindViewHolder(
            holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any?>
        ) {
            val item = items[position]
            if (item.type == TYPE_GAME_INFO && payloads.size == 1 && payloads[0] == PAYLOAD_TIME_CHANGED) {
                val viewHolder = holder as GameInfoViewHolder
                viewHolder.gameTime.text =
                    DisplayUtils.formatDuration((System.currentTimeMillis() - currentGameInfo!!.gameStartTime) / 1000)
            } else {
                onBindViewHolder(holder, position)
            }
        }

        /**
         * Uses the fragment's inflater, which onCreateDialog sets before the adapter is created.
         * View types must match the constants returned by getItemViewType.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_GAME_INFO -> {
                    val v = inflater.inflate(R.layout.current_game_info_header, parent, false)
                    GameInfoViewHolder(v)
                }
                TYPE_TEAM_INFO -> {
                    val v = inflater.inflate(R.layout.current_game_info_team, parent, false)
                    TeamViewHolder(v)
                }
                TYPE_PARTICIPANT_INFO -> {
                    val v = inflater.inflate(R.layout.current_game_info_participant, parent, false)
                    ParticipantViewHolder(v)
                }
                TYPE_PARTICIPANT_INFO_DETAILED -> {
                    val v = inflater.inflate(R.layout.current_game_info_participant_detailed, parent, false)
                    ParticipantDetailedViewHolder(v)
                }
                else -> throw RuntimeException("Unsupported view type: $viewType")
            }
        }
    }

    /*------------------------------------------------------------------------------------------------
    * Code related to actually setting up the dialog and data fetching.
    *------------------------------------------------------------------------------------------------*/

    private lateinit var inflater: LayoutInflater
    private lateinit var adapter: CurrentGameInfoAdapter

    /**
     * The one-second clock ticker. bindArguments replaces it, and onDismiss interrupts it.
     */
    private var timeUpdateThread: Thread? = null
    private var region: Region? = null
    private var currentGameInfo: CurrentGameInfo? = null
    /**
     * The current summoner info fetch. It is cancelled when bindArguments runs again or when the
     * dialog is dismissed.
     */
    private var thread: GetMoreSummonerInfoThread? = null

    /**
     * Reads the arguments, fills the adapter and starts the timer and summoner info threads.
     */
    private fun bindArguments() {
        val args = requireArguments()
        region = Region.valueOf(args.getString(ARG_REGION)!!)
        currentGameInfo = args.getParcelable(ARG_CURRENT_GAME_INFO)
        adapter.setCurrentGameInfo(checkNotNull(currentGameInfo))


        // Only one ticker should post clock updates at a time, so a live one from an earlier bind
        // is interrupted first.
        val timeUpdateThread = timeUpdateThread
        // stop our old time update thread
        if (timeUpdateThread != null && timeUpdateThread.isAlive)
            timeUpdateThread.interrupt()

        // Every second it posts a payload-only change for position 0, which refreshItems always
        // fills with the header. The post runs the adapter call on the main thread. An interrupt
        // during sleep throws InterruptedException, which ends the loop and the thread.
        this.timeUpdateThread = object : Thread() {
            override fun run() {
                try {
                    while (!isInterrupted) {
                        sleep(1000)
                        binding.recyclerView.post {
                            adapter.notifyItemChanged(0, PAYLOAD_TIME_CHANGED)
                        }
                    }
                } catch (ignored: InterruptedException) {
                } // close the thread!
            }
        }

        this.timeUpdateThread!!.start()


        // One summoner id per participant, in list order. With no participants, no fetch thread is
        // started and any previous one is still cancelled.
        val participantIds = currentGameInfo?.participants?.map { it.summonerId } ?: emptyList()

        val currentThread = thread
        if (currentThread != null && currentThread.isAlive) {
            currentThread.cancelAll()
        }

        if (participantIds.isNotEmpty()) {
            val newThread = GetMoreSummonerInfoThread(participantIds, checkNotNull(region), object : GetMoreSummonerInfoThread.Callback {

                // These callbacks run on the fetch thread. The binding is checked before posting
                // and again inside the post, because the view can be destroyed in between.
                override fun onRankedStatsLoaded(summonerId: String, rankedStats: RankedStats?) {
                    if (!isBindingAvailable()) return

                    binding.recyclerView.post {
                        if (!isBindingAvailable()) return@post

                        adapter.updateRankedStats(summonerId, rankedStats)
                    }
                }

                override fun onLeagueInfoLoaded(summonerId: String, leagueInfo: List<LeaguePosition>) {
                    if (!isBindingAvailable()) return

                    binding.recyclerView.post {
                        if (!isBindingAvailable()) return@post

                        adapter.updateLeagueInfo(summonerId, leagueInfo)
                    }
                }
            })
            newThread.start()
            thread = newThread
        }
    }

    /**
     * Without this, the ticker would keep posting to the recycler and the fetch thread would keep
     * calling back after the dialog has closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        timeUpdateThread?.let {
            if (it.isAlive) it.interrupt()
        }

        thread?.cancelAll()
    }

    /**
     * Order matters here: the inflater must exist before the adapter creates holders, and the
     * number formats are set before any row binds. bindArguments waits for runWhenReady, and the
     * isAdded check skips it if the fragment has already left.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        inflater = LayoutInflater.from(context)

        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog)

        val view = inflater.inflate(R.layout.fragment_game_in_progress, null, false)

        binding = FragmentGameInProgressBinding.bind(view)

        percentFormat.maximumFractionDigits = 2
        decimalFormat.maximumFractionDigits = 2


        adapter = CurrentGameInfoAdapter(context)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        val s = AppServices.getInstance()
        s.runWhenReady {
            if (isAdded) {
                bindArguments()
            }
        }


        // The OK button has an empty listener; pressing it just closes the dialog.
        val builder = AlertDialog.Builder(context)
        builder.setView(binding.root)
        builder.setPositiveButton(android.R.string.ok) { _, _ ->

        }

        // Splits champion ids by team, with team 100 as blue and every other team as red. It then
        // opens DrameDexFragment in the activity's R.id.content container and adds the change to
        // the back stack, so Back returns here.
        builder.setNegativeButton(R.string.lol_composition) { _, _ ->
            if(currentGameInfo == null || activity == null) return@setNegativeButton
            var red = ArrayList<Int>()
            var blue = ArrayList<Int>()
            currentGameInfo?.participants?.forEach{
                if(it.teamId == 100L) blue.add(it.championId.toInt())
                else red.add(it.championId.toInt())
            }
            val drameDexArgs = LolCompositionArgs(
                -1,
                false,
                red,
                blue,
                0
            )
            val detailFragment = DrameDexFragment.newInstance(drameDexArgs);
            activity!!.supportFragmentManager.beginTransaction().replace(
                R.id.content,
                detailFragment,
                null
            ).addToBackStack(null).commit()
        }
        return builder.create()
    }

    /**
     * PAYLOAD_TIME_CHANGED is an Int compared with == against payloads[0], so the boxed payload
     * matches by value.
     */
    companion object {
        private val TAG = GameInProgressDialogFragment::class.java.simpleName

        private const val TYPE_GAME_INFO = 0
        private const val TYPE_TEAM_INFO = 1
        private const val TYPE_PARTICIPANT_INFO = 2
        private const val TYPE_PARTICIPANT_INFO_DETAILED = 3

        private const val ARG_REGION = "region"
        private const val ARG_CURRENT_GAME_INFO = "current_game_info"

        private val PAYLOAD_TIME_CHANGED = 1
    }
}
