/*
 * Keeps the profile's state in private fields; each setter stores its value and then calls
 * rebuild, which recomputes the whole row list from that state and redraws with
 * notifyDataSetChanged. getItemViewType maps each row to a layout resource id that doubles as the
 * view type, onCreateViewHolder inflates that id, and onBindViewHolder fills the row and wires its
 * clicks to navigation, dialogs or the listener properties. Until setSummonerInfo is called, only
 * the spacer and, while loading, a progress row are shown. The tabs are bound both in their own
 * row and in the header holder passed to setHeaderViewHolder, so both switch pages the same way.
 */
package com.dormetec.fenteria.summonerlookup

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengeSummary
import com.dormetec.fenteria.summonerlookup.enums.nameRes
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionStats
import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo
import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition
import com.dormetec.fenteria.summonerlookup.riotdto.RankedStatsDto
import common.LolCatalyst
import kotlinx.coroutines.launch
import java.util.Locale
import java.text.NumberFormat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormetec.fenteria.riot.client.PlayerChallengeData

/**
 * The rows of the player profile (SummonerProfileFragment): a spacer under the splash, the basic
 * info (name, level, live game), the ranked queues, the profile summary, the page tabs, then the
 * selected page: recent games (with "load more") or per-champion ranked stats (with refresh), and a
 * footer. Written from the calls the profile screen makes and the item types its helpers name; the
 * older summoner_lookup.SummonerInfoAdapter showed the same rows.
 */
class SummonerInfoAdapter(
    private val context: Context,
    private val childFragmentManager: FragmentManager,
    private val lolHelper: LolCatalyst,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the profile screen; it receives the live game lookup's result, which may be
     * null, together with the player's region and puuid.
     */
    interface Callback {
        fun onShowCurrentGameInfo(region: Region, currentGameInfo: CurrentGameInfo?, puuid: String)
    }

    /**
     * Row models: rebuild creates them, and the view type and bind code switch on their class, so
     * a new kind of row needs a case in getItemViewType and in onBindViewHolder.
     */
    sealed class Item {
        data class ErrorItem(val errorStr: String) : Item()
        data class BasicInfoItem(val summonerInfo: SummonerInfo, val isFavorite: Boolean?, val offlineDate: Long?) : Item()
        data class RankedStatsItem(val rankInfo: List<LeaguePosition>) : Item()
        data class ProfileSummaryItem(val stats: RecentGameStats?, val challengeSummary: PlayerChallengeSummary?) : Item()
        data class RefreshingStatsItem(val progress: Float) : Item()
        /**
         * Any two spacer instances are equal, with hash 1, so the new spacer that rebuild creates
         * each time compares as the same row.
         */
        class ProfileSplashSpacerItem : Item() {
            override fun equals(other: Any?) = other is ProfileSplashSpacerItem
            override fun hashCode() = 1
        }
        data class TabsItem(val page: SummonerProfileFragment.SummonerPage) : Item()
        object FooterItem : Item()
        object PlaceholderItem : Item()
        object RefreshStatsItem : Item()
    }

    sealed class RecentItem : Item() {
        data class RecentGameItem(val game: CustomGameInfo) : RecentItem()
        /**
         * Like the spacer, every instance equals every other, with hash 2.
         */
        class LoadMoreItem : RecentItem() {
            override fun equals(other: Any?) = other is LoadMoreItem
            override fun hashCode() = 2
        }
    }

    sealed class StatsItem : Item() {
        data class ChampionStatsItem(val stats: ChampionStats) : StatsItem()
        data class StatsHeaderItem(val modifyDate: Long) : StatsItem()
        object StatsEmptyItem : StatsItem()
    }

    /**
     * Null until setSummonerInfo is called; while it is null, rebuild shows only the spacer and
     * perhaps a placeholder, and the click handlers return early.
     */
    private var summonerInfo: SummonerInfo? = null
    /**
     * The header holder owned outside the list; only its tab selection, tab clicks and visibility
     * are driven from here.
     */
    private var headerViewHolder: HeaderViewHolder? = null
    private var page = SummonerProfileFragment.SummonerPage.RECENT_GAMES
    /**
     * Read by rebuild only while summonerInfo is null, to decide whether to add the progress
     * placeholder.
     */
    private var isLoading = false
    private var isFavorite: Boolean? = null
    /**
     * Set by setOfflineMode; when non-null, the basic info row shows when the offline data was
     * fetched.
     */
    private var offlineDate: Long? = null
    private var recentGameStats: RecentGameStats? = null
    private var challengeSummary: PlayerChallengeSummary? = null
    /** The player's challenge data, handed to the challenges screen the summary's challenge card opens. */
    var challengeData: PlayerChallengeData? = null
    /**
     * Recent games in display order; setSummonerInfo and setRecentMatches replace the list, and
     * addMatchRefs appends to it.
     */
    private val matchRefs = ArrayList<CustomGameInfo>()
    /**
     * Fraction from 0 to 1 of the champion stats refresh; a value below 0, as at the start, makes
     * the progress bar indeterminate.
     */
    private var championStatsProgress = -1f
    private var isRefreshingStats = false
    /**
     * Height in pixels of the splash spacer row, coerced to at least 0 when bound.
     */
    private var headerOffset = 0
    private var isStickyHeaderShowing = false

    /** The loaded per-champion ranked stats, or null while they were never loaded. */
    var championStats: RankedStatsDto? = null
        private set

    /**
     * Starts with the spacer alone, so the splash area is reserved before any data arrives.
     */
    private var items: List<Item> = listOf(Item.ProfileSplashSpacerItem())

    /**
     * Returns null for a position outside the list, unlike items[position] in the overrides.
     */
    fun getItem(position: Int): Item? = items.getOrNull(position)

    override fun getItemCount() = items.size

    /**
     * Example: with player info, two ranked queues and 3 recent games on RECENT_GAMES, the rows
     * are spacer, basic info, ranked, summary, tabs, 3 games, load more and footer, 10 rows in
     * all; with no recent games, the games and load more become one error row, 8 rows.
     */
    private fun rebuild() {
        val info = summonerInfo
        val list = ArrayList<Item>()
        list.add(Item.ProfileSplashSpacerItem())
        if (info == null) {
            if (isLoading) list.add(Item.PlaceholderItem)
            items = list
            notifyDataSetChanged()
            return
        }
        list.add(Item.BasicInfoItem(info, isFavorite, offlineDate))
        // Skipped for a null or empty list, so the ranked row's click can always take first().
        info.rankInfo?.takeIf { it.isNotEmpty() }?.let { list.add(Item.RankedStatsItem(it)) }
        list.add(Item.ProfileSummaryItem(recentGameStats, challengeSummary))
        list.add(Item.TabsItem(page))
        when (page) {
            SummonerProfileFragment.SummonerPage.RECENT_GAMES -> {
                if (matchRefs.isEmpty()) {
                    list.add(Item.ErrorItem(context.getString(R.string.no_recent_games)))
                } else {
                    matchRefs.forEach { list.add(RecentItem.RecentGameItem(it)) }
                    list.add(RecentItem.LoadMoreItem())
                }
            }
            SummonerProfileFragment.SummonerPage.CHAMPIONS -> {
                val stats = championStats
                // Champion stats that were never loaded (null) and a refresh in progress both show
                // the progress row; the header, the stats rows and the refresh button appear only
                // after setChampionStats.
                if (isRefreshingStats || stats == null) {
                    list.add(Item.RefreshingStatsItem(championStatsProgress))
                } else {
                    list.add(StatsItem.StatsHeaderItem(stats.modifyDate))
                    if (stats.champions.isEmpty()) {
                        list.add(StatsItem.StatsEmptyItem)
                    } else {
                        stats.champions.forEach { list.add(StatsItem.ChampionStatsItem(it)) }
                    }
                    list.add(Item.RefreshStatsItem)
                }
            }
        }
        list.add(Item.FooterItem)
        items = list
        notifyDataSetChanged()
    }

    /** Shows [info]; returns true when the adapter took it. */
    fun setSummonerInfo(info: SummonerInfo): Boolean {
        summonerInfo = info
        // The recent games come from the info itself, and the champion stats are dropped, so the
        // champions page shows progress until setChampionStats is called for this player.
        matchRefs.clear()
        info.recentGamesV3?.let { matchRefs.addAll(it) }
        championStats = null
        rebuild()
        return true
    }

    fun setRecentMatches(games: List<CustomGameInfo>?) {
        matchRefs.clear()
        games?.let { matchRefs.addAll(it) }
        rebuild()
    }

    fun addMatchRefs(games: List<CustomGameInfo>) {
        // Games already shown are not added twice.
        val known = matchRefs.map { it.matchV5Id }.toHashSet()
        // Only ids already in matchRefs are filtered out; two games with the same id inside games
        // both pass.
        matchRefs.addAll(games.filter { it.matchV5Id !in known })
        rebuild()
    }

    /**
     * Returns the live list, so a caller sees later changes to it.
     */
    fun getMatchRefs(): List<CustomGameInfo> = matchRefs

    fun setOfflineMode(dateDataFetched: Long) {
        offlineDate = dateDataFetched
        rebuild()
    }

    fun clearOfflineMode() {
        offlineDate = null
        rebuild()
    }

    fun setHeaderViewHolder(holder: HeaderViewHolder) {
        headerViewHolder = holder
        bindTabs(holder)
    }

    fun setHeaderOffset(offset: Int) {
        headerOffset = offset
        // The spacer is always at position 0, because rebuild puts it first in every list.
        notifyItemChanged(0)
    }

    /**
     * Hides the external header with GONE, so it takes no space while not shown.
     */
    fun setStickyHeaderShowing(showSummonerHeader: Boolean, snapIfRequired: Boolean) {
        isStickyHeaderShowing = showSummonerHeader
        headerViewHolder?.itemView?.visibility = if (showSummonerHeader) View.VISIBLE else View.GONE
    }

    fun setPage(page: SummonerProfileFragment.SummonerPage, loading: Boolean) {
        this.page = page
        // The loading flag applies only to the champions page; switching to recent games keeps
        // isRefreshingStats as it was, so it still applies when the champions page is shown again.
        if (page == SummonerProfileFragment.SummonerPage.CHAMPIONS) isRefreshingStats = loading
        headerViewHolder?.setSelectedPage(page)
        rebuild()
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
        rebuild()
    }

    fun setFavorite(favorite: Boolean?) {
        isFavorite = favorite
        rebuild()
    }

    fun setRecentGameStats(stats: RecentGameStats) {
        recentGameStats = stats
        rebuild()
    }

    /**
     * Unlike setRecentGameStats, this also clears the challenge summary, so the summary card has
     * none until setChallengeSummary is called again.
     */
    fun setProfileSummary(stats: RecentGameStats?) {
        recentGameStats = stats
        challengeSummary = null
        rebuild()
    }

    fun setChallengeSummary(summary: PlayerChallengeSummary?) {
        challengeSummary = summary
        rebuild()
    }

    fun setChampionStatsProgress(progress: Float, refreshing: Boolean) {
        championStatsProgress = progress
        isRefreshingStats = refreshing
        rebuild()
    }

    fun setChampionStats(stats: RankedStatsDto?) {
        // A null result becomes an empty stats object with modify date 0, so the page shows a
        // header, the empty message and the refresh button instead of the progress row.
        championStats = stats ?: RankedStatsDto(ArrayList(), 0L, 0L)
        isRefreshingStats = false
        rebuild()
    }

    /**
     * Only the selected page is saved, under its enum name.
     */
    fun saveState(): Parcelable = Bundle().apply {
        putString("page", page.name)
    }

    /**
     * Sets the page without rebuilding, so it appears with the next setter's rebuild; the saved
     * name must match a SummonerPage constant for valueOf.
     */
    fun restoreState(state: Parcelable?) {
        val bundle = state as? Bundle ?: return
        bundle.getString("page")?.let { page = SummonerProfileFragment.SummonerPage.valueOf(it) }
    }

    /**
     * Layout ids serve as view types. Rows not listed here (ranked, error, recent game, stats
     * header, champion stats, empty and footer) fall through to the plain text row.
     * RefreshStatsItem is an object, so it matches by equality.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Item.ProfileSplashSpacerItem -> R.layout.profile_splash_spacer
        is Item.BasicInfoItem -> R.layout.summoner_profile_basic_info
        is Item.TabsItem -> R.layout.summoner_profile_header
        is RecentItem.LoadMoreItem, Item.RefreshStatsItem -> R.layout.summoner_row_button
        is Item.PlaceholderItem, is Item.RefreshingStatsItem -> R.layout.summoner_row_progress
        is Item.ProfileSummaryItem -> R.layout.summoner_profile_summary
        else -> R.layout.summoner_row_text
    }

    /**
     * The summary layout's root must be a RecyclerView, and the header layout gets a
     * HeaderViewHolder; every other type uses a bare holder that onBindViewHolder fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        if (viewType == R.layout.summoner_profile_summary) return SummaryViewHolder(view as RecyclerView)
        return if (viewType == R.layout.summoner_profile_header) HeaderViewHolder(view) else object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is Item.ProfileSplashSpacerItem -> {
                // Resizes the spacer to headerOffset on each bind; setHeaderOffset rebinds
                // position 0 to apply a new value.
                val lp = view.layoutParams
                lp.height = headerOffset.coerceAtLeast(0)
                view.layoutParams = lp
            }
            is Item.BasicInfoItem -> bindBasicInfo(view, item)
            is Item.TabsItem -> bindTabs(holder as HeaderViewHolder)
            is Item.RankedStatsItem -> {
                // One line per queue: the queue type, tier name, rank, then for example 75 LP (20W
                // 18L); a missing tier, queue type or rank prints as empty text.
                text(view).text = item.rankInfo.joinToString("\n") {
                    val tier = it.tier?.let { t -> context.getString(t.nameRes) } ?: ""
                    "${it.queueType ?: ""}: $tier ${it.rank ?: ""} ${it.leaguePoints} LP (${it.wins}W ${it.losses}L)"
                }
                // The click reads summonerInfo when tapped and opens the league positions for the
                // first queue listed.
                view.setOnClickListener { v ->
                    val info = summonerInfo ?: return@setOnClickListener
                    v.findNavController().navigate(
                        SummonerProfileFragmentDirections.ActionNavItemSummonerLookupToLeaguePositionTabbedFragment(
                            info.region, item.rankInfo.first(), info.id
                        )
                    )
                }
            }
            is Item.ProfileSummaryItem -> {
                // The summary row is a sideways list of cards: recent games, top champion mastery,
                // challenges and infographics (SummonerProfileSummaryAdapter).
                val summary = (holder as SummaryViewHolder).adapter
                summary.summonerInfo = summonerInfo
                summary.recentGameStats = item.stats
                summary.playerChallengeSummary = item.challengeSummary
            }
            is RecentItem.RecentGameItem -> {
                val game = item.game
                val me = game.matchData?.myStats
                // The remake check comes first, so a remake is never shown as a victory; a game
                // without the player's own stats shows as a defeat with an empty KDA.
                val result = when {
                    game.matchData?.isRemake() == true -> context.getString(R.string.remake)
                    me?.stats?.win == true -> context.getString(R.string.victory)
                    else -> context.getString(R.string.defeat)
                }
                val kda = me?.stats?.let { "${it.kills} / ${it.deaths} / ${it.assists}" } ?: ""
                val ago = DateUtils.getRelativeTimeSpanString(game.timestamp)
                text(view).text = "$result  $kda  $ago"
                // Opens this game's match details, with the displayed player selected by puuid.
                view.setOnClickListener { v ->
                    val info = summonerInfo ?: return@setOnClickListener
                    v.findNavController().navigate(
                        SummonerProfileFragmentDirections.actionNavItemSummonerLookupToMatchDetailsTabbedFragment(
                            info.region.name, PlayerSelector.PuuidSelector(info.puuid), game.matchV5Id
                        )
                    )
                }
            }
            is RecentItem.LoadMoreItem -> {
                // The load more button is shown disabled; its click, set by button(), acts only
                // while a RefreshStatsItem is in the list, and the recent games page never has
                // one.
                button(view).setText(R.string.load_more)
                button(view).isEnabled = false
            }
            is StatsItem.StatsHeaderItem ->
                text(view).text = context.getString(R.string.champion_stats) + "  " +
                        DateUtils.getRelativeTimeSpanString(item.modifyDate)
            is StatsItem.ChampionStatsItem -> {
                // Id 0 holds the totals over all champions; the record is wins (stat 30) and losses (stat 31).
                val name = if (item.stats.id == 0) context.getString(R.string.ranked_stats_champion)
                else championNames?.invoke(item.stats.id) ?: context.getString(R.string.unknown_champion)
                // The name falls back to unknown_champion when championNames is unset or returns
                // null; the row reads, for example, the name followed by 12W 7L.
                text(view).text = String.format(Locale.US, "%s  %dW %dL", name,
                    item.stats.stats.getStat(30).stat, item.stats.stats.getStat(31).stat)
                // The dialog gets the player's game name, tag line and account id, plus the row's
                // stats as a Parcelable, and is shown on the child fragment manager.
                view.setOnClickListener {
                    val info = summonerInfo ?: return@setOnClickListener
                    val dialog = ChampionRankedStatsDialogFragment()
                    dialog.arguments = Bundle().apply {
                        putString("game_name", info.gameName)
                        putString("tagline", info.tagLine)
                        putString("account_id", info.accountId)
                        putParcelable("champion_stats", item.stats)
                    }
                    dialog.show(childFragmentManager, "asdf")
                }
            }
            StatsItem.StatsEmptyItem -> text(view).setText(R.string.no_champion_stats)
            // Enabled; its click, set by button(), calls onRefreshStatsListener because this row
            // is in the list.
            Item.RefreshStatsItem -> {
                button(view).setText(R.string.refresh)
                button(view).isEnabled = true
            }
            is Item.RefreshingStatsItem -> {
                val bar = view.findViewById<ProgressBar>(R.id.progressBar)
                // Example: progress -1 gives an indeterminate bar; 0.42 gives max 100 and progress
                // 42.
                bar.isIndeterminate = item.progress < 0f
                if (item.progress >= 0f) {
                    bar.max = 100
                    bar.progress = (item.progress * 100).toInt()
                }
            }
            is Item.ErrorItem -> text(view).text = item.errorStr
            // Text is cleared only when the root view is itself a TextView; otherwise the row is
            // left as inflated.
            Item.PlaceholderItem, Item.FooterItem -> {
                if (view is TextView) view.text = ""
            }
        }
    }

    private fun bindBasicInfo(view: View, item: Item.BasicInfoItem) {
        val info = item.summonerInfo
        view.findViewById<TextView>(R.id.summoner_name).text = info.getStyledName(context)
        view.findViewById<TextView>(R.id.summoner_level).text =
            context.getString(R.string.summoner_level, info.summonerLevel)
        view.findViewById<TextView>(R.id.summoner_region).text = info.region.getName().uppercase(Locale.US)
        val offline = view.findViewById<TextView>(R.id.offline_text)
        val date = item.offlineDate
        // Hidden with GONE unless setOfflineMode supplied a fetch date, in which case the date is
        // shown as a relative time.
        offline.visibility = if (date != null) View.VISIBLE else View.GONE
        if (date != null) {
            offline.text = context.getString(R.string.offline_data_from, DateUtils.getRelativeTimeSpanString(date))
        }
        val liveButton = view.findViewById<Button>(R.id.btn_in_game)
        // The live game lookup runs in the view's lifecycle owner scope, so it is cancelled with
        // that owner; the callback gets the result even when it is null, and nothing runs when the
        // view has no owner.
        liveButton.setOnClickListener { v ->
            val owner = v.findViewTreeLifecycleOwner() ?: return@setOnClickListener
            owner.lifecycleScope.launch {
                val game = lolHelper.getCurrentGameInfo(info.region, info)
                callback.onShowCurrentGameInfo(info.region, game, info.puuid)
            }
        }
    }

    /**
     * Called for the tabs row and for the external header, so both carry the same selection and
     * page click handling.
     */
    private fun bindTabs(holder: HeaderViewHolder) {
        holder.setSelectedPage(page)
        holder.btnRecentGames.setOnClickListener { onPageClicked(SummonerProfileFragment.SummonerPage.RECENT_GAMES) }
        holder.btnChampions.setOnClickListener { onPageClicked(SummonerProfileFragment.SummonerPage.CHAMPIONS) }
    }

    /** The champion names the champion stats rows show (the profile hands in its champion library). */
    var championNames: ((Int) -> String?)? = null
    /**
     * When set, tab clicks go only to this listener, which must call setPage itself for the page
     * to change.
     */
    var onPageSelectedListener: ((SummonerProfileFragment.SummonerPage) -> Unit)? = null
    var onRefreshStatsListener: (() -> Unit)? = null

    private fun onPageClicked(page: SummonerProfileFragment.SummonerPage) {
        // invoke returns Unit, never null, so setPage runs here only when no listener is set.
        onPageSelectedListener?.invoke(page) ?: setPage(page, false)
    }

    /** The profile summary's cards; each card opens its screen for the displayed player. */
    inner class SummaryViewHolder(recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView) {
        /**
         * Built once per holder; its click lambdas read summonerInfo and challengeData when
         * tapped, so they follow later setters without a rebind.
         */
        val adapter = SummonerProfileSummaryAdapter(
            context, NumberFormat.getInstance(), NumberFormat.getPercentInstance(),
            onChampionMasteriesClickListener = {
                summonerInfo?.let { info ->
                    itemView.findNavController().navigate(
                        SummonerProfileFragmentDirections.ActionNavItemSummonerLookupToChampionMasteriesFragment(info.region.name, info.puuid))
                }
            },
            onChallengesClickListener = {
                val info = summonerInfo
                val data = challengeData
                if (info != null && data != null) {
                    // The challenges screen opens only once both the player info and challengeData
                    // are set; otherwise the tap does nothing.
                    itemView.findNavController().navigate(
                        SummonerProfileFragmentDirections.ActionNavItemSummonerLookupToPlayerChallengesTabbedFragment(info.region, info.puuid, data))
                }
            },
            onRecentGameStatsClickListener = { stats ->
                itemView.findNavController().navigate(
                    SummonerProfileFragmentDirections.ActionNavItemSummonerLookupToRecentGamesSummaryDialogFragment(stats))
            },
            onChallengeClickListener = { stat ->
                summonerInfo?.let { info ->
                    com.dormetec.fenteria.summonerlookup.challenges.ChallengeInfoDialogFragment.newInstance(info.region, stat.challengeId, stat)
                        .show(childFragmentManager, "ChallengeInfoDialogFragment")
                }
            },
            onTitleClick = { key ->
                if (key != null) {
                    // The region passed here is null when no player is loaded; a null key makes
                    // the tap do nothing.
                    itemView.findNavController().navigate(
                        SummonerProfileFragmentDirections.ActionNavItemSummonerLookupToChallengeTitleInfoDialogFragment(summonerInfo?.region, key, null))
                }
            },
            onInfographicsClick = {
                summonerInfo?.let { info ->
                    itemView.findNavController().navigate(
                        SummonerProfileFragmentDirections.ActionNavItemSummonerLookupToPlayerInfographicsFragment(info.region, info.puuid))
                }
            },
        )

        init {
            // The summary cards scroll sideways.
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = adapter
        }
    }

    /**
     * Every text row layout must contain a TextView with the id text.
     */
    private fun text(view: View): TextView = view.findViewById(R.id.text)

    /**
     * Sets the click listener again on each call; the listener checks the current rows when
     * tapped, so a tap calls onRefreshStatsListener only while the refresh row exists.
     */
    private fun button(view: View): Button = view.findViewById<Button>(R.id.button).also { b ->
        b.setOnClickListener { if (items.contains(Item.RefreshStatsItem)) onRefreshStatsListener?.invoke() }
    }
}
