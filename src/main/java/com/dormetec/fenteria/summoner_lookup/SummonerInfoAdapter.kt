/*
 * Drives the summoner profile list. It shows four fixed rows first: a spacer sized from
 * headerHeight, the basic info card, the top-champions row and the tab header at position 3. After
 * them come the rows of the selected page and a trailing spacer footer. View types are layout
 * resource ids, so getItemViewType picks a layout for each position and onCreateViewHolder
 * inflates it directly. The owner pushes data and states in through the setters; each setter
 * rebuilds its backing list, then calls applyListDiff to send range notifications. Clicks go back
 * out through Callback, or open match, mastery, item and champion detail fragments, while the use*
 * flags swap page content for a one-row status item.
 */
package com.dormetec.fenteria.summoner_lookup

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.summoner_lookup.enums.QueueType
import com.dormetec.fenteria.summoner_lookup.favorites.SummonerFavoriteEntry
import com.dormetec.fenteria.summoner_lookup.match.MatchDetailsTabbedFragment
import com.dormetec.fenteria.summoner_lookup.match.PlayerSelector
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionMastery
import com.dormetec.fenteria.summoner_lookup.riotdto.ChampionStats
import com.dormetec.fenteria.summoner_lookup.riotdto.LeaguePosition
import com.dormetec.fenteria.summoner_lookup.riotdto.MatchReference
import com.dormetec.fenteria.summoner_lookup.riotdto.RankedStats
import com.dormetec.fenteria.view.CircleImageView
import com.squareup.picasso.Picasso
import com.tonicartos.superslim.GridSLM
import com.tonicartos.superslim.LayoutManager
import app.common.core.fragment.DetailFragment
import app.common.core.util.ChampionIconBinder
import app.common.core.util.ChampionTagUtils
import app.shared.core.util.DisplayUtils
import app.common.core.util.GameUtils
import services.AppServices
import app.common.core.data.ChampionLibrary
import app.common.core.data.ItemLibrary
import app.common.core.data.SummonerLibrary
import support.ext.getStringRes
import support.ext.resolveColor
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * fragmentManager swaps the main content area for full-screen details (match details, champion
 * masteries) and adds them to the back stack. childFragmentManager adds detail overlays for tapped
 * item and champion icons.
 */
class SummonerInfoAdapter(
        private val context: Context,
        private val fragmentManager: FragmentManager,
        private val childFragmentManager: FragmentManager,
        private val viewModel: SummonerLookupViewModel,
        private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * selectedPage changes only through updatePage, so a tab tap reaches the screen only after the
     * owner handles onPageChanged and calls updatePage.
     */
    interface Callback {
        fun onRankClick(rankInfo: LeaguePosition)
        fun onExtraClick(v: View)
        fun onSearchClick(v: View)
        fun onRefreshClick(v: View)                    // refresh button on the top header
        fun onSectionClick(v: View)
        fun onLoadMoreClick(v: View)
        fun onUpdateStatsClick()                       // in the champion stats header item
        fun onPageChanged(page: SummonerProfileFragment.SummonerPage)
        fun onChampionStatsClick(v: View, champStats: ChampionStats)
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * Text colours for the Victory, Defeat and neutral (remake or unknown) results. victoryColor
     * and defeatColor are also copied into goodColor and badColor for the champion win-rate tint.
     */
    private val victoryColor = ContextCompat.getColor(context, R.color.style_green);
    private val defeatColor = ContextCompat.getColor(context, R.color.style_red);
    private val neutralColor = ContextCompat.getColor(context, R.color.colorText);

    /**
     * Locale number format, capped at one fraction digit in init. For example 3.456 becomes "3.5";
     * it is used for per-game averages, CS and gold.
     */
    private val numberFormat = NumberFormat.getNumberInstance()

    /**
     * Locale short date format for the absolute date shown on full game rows.
     */
    private val dateFormat = android.text.format.DateFormat.getDateFormat(context)

    /**
     * Null until updateSummonerInfo first runs. While it is null, getItemCount is 1 (only the
     * spacer), and applyListDiff and updatePage send no notifications.
     */
    private var summonerInfo: SummonerInfo? = null
    /**
     * One slot per queue, filled by queue type in updateSummonerInfo and reset to null there
     * first. bindRankInfo shows a null slot as unranked and makes it non-clickable.
     */
    private var soloDuoRankInfo: LeaguePosition? = null
    private var flex5v5RankInfo: LeaguePosition? = null
    private var flex3v3RankInfo: LeaguePosition? = null
    private var tftRankInfo: LeaguePosition? = null
    /**
     * Reset to false for every new summoner. Only setFavorited turns it back on, and the favorite
     * button reads it to choose between add and remove.
     */
    private var isFavorited = false
    private var isOfflineMode = false
    /**
     * Epoch milliseconds of the cached data. The offline warning shows it as a relative time.
     */
    private var dataFetchTime = 0L

    /**
     * Height of the collapsing header. The spacer row at position 0 is sized from it, so every
     * assignment rebinds position 0.
     */
    var headerHeight = 0
        set(v) {
            field = v
            notifyItemChanged(0)
        }

    /**
     * Drives the fade of the tab header background when the header is bound.
     */
    private var headerHighlighted = false

    /**
     * Chooses which list fills the positions from 4 on, which tab is drawn as selected and how
     * many grid columns the page uses.
     */
    private var selectedPage : SummonerProfileFragment.SummonerPage = SummonerProfileFragment.SummonerPage.RECENT_GAMES

    // width of the widest champion name; every champion stats row uses it so the columns line up
    private var maxChampionNameWidth = 0
    // width of the widest "games played" string; every champion stats row uses it so the columns line up
    private var playedWidth = 0

    /**
     * Cleared for each new summoner and set by markNoMoreMatches. In the load-more row it takes
     * priority over the loading spinner.
     */
    private var noMoreMatches = false

    /**
     * Set by the load-more button before the rebind. addMatches and updateSummonerInfo clear it,
     * which puts the button back.
     */
    private var loadingMoreGames = false

    /**
     * Set when the refresh button is tapped, which swaps it for a spinner. finishRefresh and
     * updateSummonerInfo clear it.
     */
    private var refreshing = false

    private var rankedStats: RankedStats? = null

    /**
     * recentGames holds the full games from the summoner info. recentItems is the list of rows
     * derived from it by buildRecentItems, and it is never empty once built because LoadMoreItem
     * is always appended.
     */
    private var recentGames: List<CustomGameInfo>? = null
    private var recentItems: List<RecentItem>? = null
    /**
     * Mixed element types (ChampionStatsHeader, ChampionStats, ChampionStatsEmptyItem), hence
     * List<*>; getItemViewType maps each type to a layout.
     */
    private var champions: List<*>? = null

    /**
     * Match references appended by addMatches and emptied for each new summoner. The timestamp
     * cuts in addMatches and buildRecentItems treat this list as ordered from newest to oldest.
     */
    private val matchRefList = ArrayList<MatchReference>()

    /**
     * String resource that the error row shows. setError stores it.
     */
    private var errorStrRes = 0

    /**
     * Status flags. Every setter calls clearUseFlags before setting its own flag, so normally at
     * most one is on. getItemViewType checks error first, then placeholder, and on the champions
     * page the refresh button before progress.
     */
    private var usePlaceholder = false
    private var useError = false
    private var useProgress = false
    private var useRefreshStatsButton = false
    /**
     * Fraction from 0 to 1 for the progress row. A negative value makes the bar indeterminate.
     */
    private var progress = 0f

    /**
     * Holds exactly one element (added in init), so each status state turns into exactly one page
     * row. The element's value is never read.
     */
    private val placeHolderDummyList = ArrayList<Int>()

    init {
        numberFormat.maximumFractionDigits = 1

        placeHolderDummyList.add(0)
    }

    /**
     * Marker for the first row of the champions page: the "last updated" text and the update
     * button.
     */
    class ChampionStatsHeader

    /**
     * Marker appended after the header when the ranked stats contain no champions, so the page
     * shows an empty-state row.
     */
    class ChampionStatsEmptyItem

    /**
     * Rows of the recent games page. It is sealed, so the when in getItemViewType covers every
     * case without an else branch.
     */
    sealed class RecentItem {
        data class GameItem(val gameInfo: CustomGameInfo) : RecentItem()
        data class MatchReferenceItem(val matchReference: MatchReference) : RecentItem()
        object LoadMoreItem : RecentItem()
    }

    /**
     * Puts the row into the section whose first position is the tab header (3), so page rows and
     * the footer scroll under it. Status rows and recent games use one column. The champions page
     * sets numColumns to -1 with a 300dp column width instead of a fixed count, and any other page
     * throws.
     */
    fun applyGridLayoutParams(view: View) {
        val gridLp = GridSLM.LayoutParams.from(view.layoutParams)
        gridLp.setFirstPosition(HEADER_POSITION)
        if (usePlaceholder) {
            gridLp.numColumns = 1
        } else if (useError) {
            gridLp.numColumns = 1
        } else if (useRefreshStatsButton){
            gridLp.numColumns = 1
        } else if (useProgress) {
            gridLp.numColumns = 1
        } else {
            when (selectedPage) {
                SummonerProfileFragment.SummonerPage.RECENT_GAMES -> {
                    gridLp.numColumns = 1
                }
                SummonerProfileFragment.SummonerPage.CHAMPIONS -> {
                    gridLp.numColumns = -1
                    gridLp.columnWidth = DisplayUtils.dp(300f).toInt()
                }
                else ->
                    throw RuntimeException("Unsupported page: $selectedPage")
            }
        }
        view.layoutParams = gridLp
    }

    class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * buildRecentItems does not depend on noMoreMatches, so the list keeps its size and the diff
     * is only a changed range. For 12 rows that range is positions 1 to 15; the load-more row at 4
     * + 11 = 15 falls inside it and is rebound to the "no more matches" text.
     */
    fun markNoMoreMatches() {
        val oldList = getPageItems(selectedPage)

        noMoreMatches = true

        recentItems = buildRecentItems()

        applyListDiff(getPageItems(selectedPage), oldList)
    }

    /**
     * Appends only the incoming matches that are older than the current last reference, so an
     * overlapping page adds no duplicates. Example: the last stored timestamp is 100 and the
     * incoming timestamps are [120, 100, 90, 80]; the first older one is at index 2, so only 90
     * and 80 are appended.
     */
    fun addMatches(matches: List<MatchReference>) {
        val oldList = recentItems

        // With no stored references the bound is Long.MAX_VALUE. Every incoming match is older
        // than that, so the whole batch is appended.
        val lastTimestamp = matchRefList.lastOrNull()?.timestamp ?: Long.MAX_VALUE
        val firstMatchWithBiggerTimestampIdx = matches.indexOfFirst {
            it.timestamp < lastTimestamp
        }

        // -1 means no incoming match is older. Nothing is appended, but the loading flag is still
        // cleared and the list is rebuilt so the button comes back.
        if (firstMatchWithBiggerTimestampIdx != -1) {
            matchRefList.addAll(matches.drop(firstMatchWithBiggerTimestampIdx))
        }
        loadingMoreGames = false
        recentItems = buildRecentItems()
        applyListDiff(getPageItems(selectedPage), oldList)
    }

    /**
     * Returns the backing list itself, so any change the caller makes alters what buildRecentItems
     * sees next.
     */
    fun getMatchRefList(): ArrayList<MatchReference> {
        return matchRefList
    }

    fun getRankedStats(): RankedStats? {
        return rankedStats
    }

    /**
     * Games come first, then the match references older than the oldest game, then LoadMoreItem.
     * Example: game timestamps [500, 400, 300] and reference timestamps [450, 350, 250, 150] give
     * the oldest game 300 and a first older reference at index 2. The result is three game rows,
     * references 250 and 150, and the load-more row.
     */
    fun buildRecentItems() : List<RecentItem> {
        val recentGames = recentGames

        // An empty game list gives Long.MAX_VALUE, so every reference is older and all are kept. A
        // null list skips the let below and also keeps all of them.
        val oldestTimestamp = recentGames?.lastOrNull()?.timestamp ?: Long.MAX_VALUE
        // when no match reference is older than the recent games, all of them are kept
        val firstMatchWithBiggerTimestampIdx = recentGames?.let {
            matchRefList.indexOfFirst {
                it.timestamp < oldestTimestamp
            }.coerceAtLeast(0)
        } ?: 0

        val newList = ArrayList<RecentItem>()

        if (recentGames != null) {
            recentGames.forEach { newList.add(RecentItem.GameItem(it)) }
        }

        matchRefList.drop(firstMatchWithBiggerTimestampIdx)
                .forEach { newList.add(RecentItem.MatchReferenceItem(it)) }

        newList.add(RecentItem.LoadMoreItem)

        return newList
    }

    /**
     * Sends notifications from list sizes alone, never from item identity. It assumes page rows
     * start at position 4 and that positions 1 to 3 must always be rebound.
     */
    fun applyListDiff(newList: List<*>?, oldList: List<*>?) {
        // Before a summoner is set the adapter shows one fixed row, so there is nothing to notify.
        if (summonerInfo == null) return

        val newCount = newList?.size ?: 0
        val oldCount = oldList?.size ?: 0
        val countDiff = newCount - oldCount

        // Rebinds positions 1 through min + 3. That covers the basic info card, the top champions,
        // the tab header and every page row that still exists at the same position.
        notifyItemRangeChanged(1,  Math.min(oldCount, newCount) + 3)

        if (countDiff > 0) {
            // The first position past the rows both lists share. Example: going from 5 to 8 rows
            // rebinds 1 to 8 and inserts 3 rows at 9, 10 and 11, leaving the footer at 12 of 13
            // rows.
            val updateStartIdx = Math.min(oldCount, newCount) + 3 + 1
            notifyItemRangeInserted(updateStartIdx, countDiff)
        } else if (countDiff < 0) {
            val updateStartIdx = Math.min(oldCount, newCount) + 3 + 1
            notifyItemRangeRemoved(updateStartIdx, -countDiff)
        }
    }

    /**
     * Only rebinds the header. The alpha animation in onBindViewHolder then does the fade.
     */
    fun setHeaderHighlighted(highlighted: Boolean) {
        headerHighlighted = highlighted
        notifyItemChanged(HEADER_POSITION)
    }

    /**
     * The equality check avoids rebinding when nothing changes. The scan finds the basic info row
     * by its view type rather than assuming position 1, and finds nothing when no summoner is set.
     */
    fun setFavorited(isFav: Boolean) {
        if (isFavorited == isFav) return
        isFavorited = isFav

        val searchStatPos = (0 until itemCount).firstOrNull {
            getItemViewType(it) == R.layout.summoner_profile_basic_info
        }
        if (searchStatPos != null) {
            notifyItemChanged(searchStatPos)
        }
    }

    /**
     * Position 1 is the basic info card, which holds the offline warning.
     */
    fun setOnlineMode() {
        isOfflineMode = false
        notifyItemChanged(1)
    }

    /**
     * fetchTime is kept so the warning can say how long ago the data was fetched.
     */
    fun setOfflineMode(fetchTime: Long) {
        isOfflineMode = true
        dataFetchTime = fetchTime
        notifyItemChanged(1)
    }

    /**
     * The tab strip at HEADER_POSITION. Its click listeners are set once in onCreateViewHolder.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnRecentGames: Button = itemView.findViewById(R.id.recent_games)
        val btnChampions: Button = itemView.findViewById(R.id.champions)
        val btnMore: Button = itemView.findViewById(R.id.more)
        val background: View = itemView.findViewById(R.id.background)

        /**
         * Dims all three tabs to 50% and then raises only the selected one to full opacity. The
         * "more" button is never shown as selected.
         */
        fun updateTabs(page: SummonerProfileFragment.SummonerPage?) {
            btnRecentGames.alpha = 0.5f
            btnChampions.alpha = 0.5f
            btnMore.alpha = 0.5f

            when (page) {
                SummonerProfileFragment.SummonerPage.RECENT_GAMES -> {
                    btnRecentGames.alpha = 1.0f
                }
                SummonerProfileFragment.SummonerPage.CHAMPIONS -> {
                    btnChampions.alpha = 1.0f
                }
                else -> {}
            }
        }
    }

    /**
     * Four fixed rows, plus the page rows, plus the footer. For example, 10 recent rows give 15
     * rows, and a status state gives 4 + 1 + 1 = 6.
     */
    override fun getItemCount(): Int {
        return if (summonerInfo == null) {
            1
        } else
            4 + (getPageItems(selectedPage)?.size ?: 0) + 1
    }

    /**
     * Returns the list whose size decides the page's row count. Error, placeholder (unless the
     * refresh button is on) and, on the champions page, progress or the refresh button all map to
     * the one-element dummy list.
     */
    fun getPageItems(page: SummonerProfileFragment.SummonerPage) : List<*>? {
        if (useError) {
            return placeHolderDummyList
        } else if (usePlaceholder && !useRefreshStatsButton) {
            return placeHolderDummyList
        }

        return when (page) {
            SummonerProfileFragment.SummonerPage.RECENT_GAMES -> recentItems
            SummonerProfileFragment.SummonerPage.CHAMPIONS -> {
                if (useProgress) {
                    placeHolderDummyList
                } else if (useRefreshStatsButton) {
                    placeHolderDummyList
                } else {
                    champions
                }
            }
        }
    }

    /**
     * Resetting resultMaxWidth makes the next bound game or match row measure its column against
     * the new games.
     */
    fun setRecentGames(recentGames : List<CustomGameInfo>?) {
        resultMaxWidth = 0

        val oldList = recentItems

        this.recentGames = recentGames
        recentItems = buildRecentItems()

        applyListDiff(recentItems, oldList)
    }

    /**
     * Builds the champions page list and measures the column widths shared by its rows. A null
     * stats object leaves an empty list, so the page has no rows.
     */
    fun setRankedStats(rankedStats : RankedStats?) {
        this.rankedStats = rankedStats

        val oldList = champions

        // Clears any status flags so the champions list becomes the page content.
        clearUseFlags()
        if (rankedStats != null) {
            val list = ArrayList(rankedStats.champions ?: emptyList<ChampionStats>())
            // The header goes at index 0, so ChampionStats rows start at position 5.
            list.add(0, ChampionStatsHeader())
            champions = list

            // The same list object was already assigned to champions, so adding the empty item
            // here also changes the page list.
            if (rankedStats.champions.isNullOrEmpty()) {
                list.add(ChampionStatsEmptyItem())
            }

            // Bold paint at the row text size plus one pixel, with the size rounded up. For 14sp
            // at a scaled density of 2 this gives 1 + 28 = 29px, so measured widths do not fall
            // short of the drawn text.
            val paint = Paint()
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            paint.textSize = 1 + ceil(14f * DisplayUtils.dm.scaledDensity)

            var maxChampionNameWidth = 0

            for (championStats in rankedStats.champions ?: emptyList<ChampionStats>()) {
                val champion = championLibrary.getChampion(championStats.id)

                // Id 0 is the aggregate row, which is shown with the "average" label, so that
                // label is what gets measured.
                val s = if (championStats.id == 0) {
                    paint.measureText(context.getString(R.string.average))
                } else if (champion != null) {
                    paint.measureText(champion.name)
                } else {
                    // Champions missing from the library are left out of the width; their rows
                    // show the numeric id instead.
                    continue
                }
                val width = ceil(s.toDouble())
                maxChampionNameWidth = Math.max(maxChampionNameWidth.toDouble(), width).toInt()
            }

            this.maxChampionNameWidth = maxChampionNameWidth

            // Measures the games-played text for 999 games, so the column fits every count of up
            // to three digits.
            playedWidth = ceil(paint.measureText(context.getString(R.string.games_played_format, 999)).toDouble()).toInt()
        } else {
            champions = ArrayList()
        }

        applyListDiff(champions, oldList)
    }

    /**
     * Each status setter follows the same order: take the old page list under the old flags, clear
     * all flags, set the new one, then diff. This keeps the row counts in step with the
     * notifications.
     */
    fun setError(value: Boolean, errorStrRes: Int) {
        val oldList = getPageItems(selectedPage)

        clearUseFlags()

        this.useError = value
        this.errorStrRes = errorStrRes

        applyListDiff(getPageItems(selectedPage), oldList)
    }

    fun setPlaceholder(value: Boolean) {
        val oldList = getPageItems(selectedPage)

        clearUseFlags()

        usePlaceholder = value
        applyListDiff(getPageItems(selectedPage), oldList)
    }

    /**
     * value is a fraction from 0 to 1. A negative value draws an indeterminate bar.
     */
    fun setProgress2(displayed: Boolean, value: Float) {
        val oldList = getPageItems(selectedPage)

        clearUseFlags()

        useProgress = displayed
        progress = value
        applyListDiff(getPageItems(selectedPage), oldList)
    }

    fun setUseRefreshStatsButton(value: Boolean) {
        val oldList = getPageItems(selectedPage)

        clearUseFlags()

        useRefreshStatsButton = value
        applyListDiff(getPageItems(selectedPage), oldList)
    }

    /**
     * Only the basic info row shows the refresh state, so only position 1 is rebound.
     */
    fun finishRefresh() {
        refreshing = false
        notifyItemChanged(1)
    }

    /**
     * Resets all four status flags. Every status setter calls it first so that earlier states do
     * not linger.
     */
    fun clearUseFlags() {
        usePlaceholder = false
        useProgress = false
        useRefreshStatsButton = false
        useError = false
    }

    /**
     * Returns false when the same instance is passed again. refreshing is cleared even then, so a
     * refresh that returns the same object still stops the spinner.
     */
    fun updateSummonerInfo(newSummonerInfo : SummonerInfo) : Boolean {
        refreshing = false

        if (this.summonerInfo === newSummonerInfo) {
            return false
        }
        this.summonerInfo = newSummonerInfo

        soloDuoRankInfo = null
        flex5v5RankInfo = null
        flex3v3RankInfo = null
        tftRankInfo = null
        isFavorited = false
        // Entries with no queue type are skipped and unknown queue types are ignored. A later
        // entry of the same queue overwrites an earlier one.
        newSummonerInfo.rankInfo?.forEach {
            val type = it.queueType ?: return@forEach
            when (type) {
                QueueType.RANKED_SOLO_5x5 -> soloDuoRankInfo = it
                QueueType.RANKED_FLEX_SR -> flex5v5RankInfo = it
                QueueType.RANKED_FLEX_TT -> flex3v3RankInfo = it
                QueueType.RANKED_TFT -> tftRankInfo = it
                else -> {}
            }
        }

        noMoreMatches = false

        // First pass: shows the new recent games while the old match references are still present,
        // and diffs against the old rows.
        val recentGames = newSummonerInfo.recentGamesV3
        val oldRecentItems = recentItems

        resultMaxWidth = 0

        this.recentGames = recentGames
        recentItems = buildRecentItems()

        applyListDiff(recentItems, oldRecentItems)

        // Second pass: drops the previous summoner's match references and diffs again. After this
        // the list holds only games and the load-more row.
        val oldList = recentItems

        matchRefList.clear()

        loadingMoreGames = false
        recentItems = buildRecentItems()

        applyListDiff(getPageItems(selectedPage), oldList)

        return true
    }

    /**
     * The tag is the item id only when the library knows the item, otherwise 0, so
     * onItemClickListener (which ignores ids at or below 0) opens nothing for empty slots.
     */
    fun bindItemIcon(itemView: ImageView, itemId: Int) {
        val itemEntry = itemLibrary.getItem(itemId)
        if (itemEntry != null) {
            itemView.tag = itemId
        } else {
            itemView.tag = 0
        }
        ChampionIconBinder.bindIcon(itemView, itemEntry, 2131230884)
        itemView.setOnClickListener(onItemClickListener)
    }

    /**
     * Binds summoner spell icons by id. Id 0 is passed for games without player stats.
     */
    fun bindSummonerIcon(sumView: ImageView, sumId: Int) {
        val summonerEntry = summonerLibrary.getSummoner(sumId)
        ChampionIconBinder.bindIcon(sumView, summonerEntry, 2131230884)
    }

    /**
     * Bound for the ChampionStatsHeader row: the "last updated" text and the update button.
     */
    class ChampionStatsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val updateStats = v.findViewById<Button>(R.id.update_stats)
        val text: TextView = v.findViewById(R.id.text)
    }

    class ChampionStatsEmptyViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Three fixed slots. The first three mastery entries fill them and placeholders fill the rest.
     * Both arrows open the masteries screen.
     */
    class TopChampionsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val champions: Array<ImageView> = arrayOf(
                itemView.findViewById(R.id.champion_0),
                itemView.findViewById(R.id.champion_1),
                itemView.findViewById(R.id.champion_2)
        )

        val tiers: Array<ImageView> = arrayOf(
                itemView.findViewById(R.id.champ_tier_0),
                itemView.findViewById(R.id.champ_tier_1),
                itemView.findViewById(R.id.champ_tier_2)
        )

        val ribbons: Array<ImageView> = arrayOf(
                itemView.findViewById(R.id.ribbon_0),
                itemView.findViewById(R.id.ribbon_1),
                itemView.findViewById(R.id.ribbon_2)
        )

        val prev: View = itemView.findViewById(R.id.prev)
        val next: View = itemView.findViewById(R.id.next)
    }

    class BasicInfoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val summonerIcon: CircleImageView = itemView.findViewById(R.id.summoner_icon)
        val summonerIconTrim: ImageView = itemView.findViewById(R.id.trim)
        val summonerName: TextView = itemView.findViewById(R.id.summoner_name)
        val soloDuoTitle: TextView = itemView.findViewById(R.id.soloDuoTitle)
        val flex5v5Title: TextView = itemView.findViewById(R.id.flex5v5Title)
        val flex3v3Title: TextView = itemView.findViewById(R.id.flex3v3Title)
        val tftTitle: TextView = itemView.findViewById(R.id.tftTitle)
        val soloDuoRank: TextView = itemView.findViewById(R.id.solo_duo_rank)
        val flex5v5Rank: TextView = itemView.findViewById(R.id.flex_5v5_rank)
        val flex3v3Rank: TextView = itemView.findViewById(R.id.flex_3v3_rank)
        val tftRank: TextView = itemView.findViewById(R.id.tft_rank)
        val soloDuoLp: TextView = itemView.findViewById(R.id.solo_duo_lp)
        val flex5v5Lp: TextView = itemView.findViewById(R.id.flex_5v5_lp)
        val flex3v3Lp: TextView = itemView.findViewById(R.id.flex_3v3_lp)
        val tftLp: TextView = itemView.findViewById(R.id.tft_lp)
        val soloDuoSeriesStatus: TextView = itemView.findViewById(R.id.solo_duo_series_status)
        val flex5v5SeriesStatus: TextView = itemView.findViewById(R.id.flex_5v5_series_status)
        val flex3v3SeriesStatus: TextView = itemView.findViewById(R.id.flex_3v3_series_status)
        val tftSeriesStatus: TextView = itemView.findViewById(R.id.tft_series_status)
        val refresh: ImageButton = itemView.findViewById(R.id.refresh)
        val search: ImageButton = itemView.findViewById(R.id.search)
        val favorite: ImageButton = itemView.findViewById(R.id.favorite)
        val refreshProgressBar: ProgressBar = itemView.findViewById(R.id.refresh_progress_bar)
        val level: TextView = itemView.findViewById(R.id.level)
        val offlineWarningContainer: View = itemView.findViewById(R.id.offline_warning_container)
        val offlineWarning: TextView = itemView.findViewById(R.id.offline_warning)
    }

    class MyChampionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val champName: TextView = itemView.findViewById(R.id.champ_name)
        val cs: TextView = itemView.findViewById(R.id.cs)
        val kda: TextView = itemView.findViewById(R.id.kda)
        val kdaScore: TextView = itemView.findViewById(R.id.kda_score)
        val wr: TextView = itemView.findViewById(R.id.wr)
        val gamesPlayed: TextView = itemView.findViewById(R.id.games_played)
        val playedCol: LinearLayout = itemView.findViewById(R.id.played_col)
        val clickableView: View = itemView.findViewById(R.id.clickable_view)
    }

    /**
     * The tag is the CustomGameInfo set when the row is bound. The player's participant id is
     * preferred, then the summoner name, otherwise no player is selected. The summoner's region is
     * passed along.
     */
    private val onGameClickListener = View.OnClickListener { v ->
        val gameInfo = v.tag as CustomGameInfo

        val matchData = gameInfo.matchData
        val playerInMatch = matchData?.myParticipantId
        val summonerName: String? = summonerInfo?.name

        val playerSelector = when {
            playerInMatch != null -> PlayerSelector.ParticipantSelector(playerInMatch)
            summonerName != null -> PlayerSelector.SummonerNameSelector(summonerName)
            else -> null
        }

        val fragment = MatchDetailsTabbedFragment.newInstance(playerSelector, gameInfo.gameId,
                summonerInfo?.region)

        fragmentManager.commit {
            setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
            replace(R.id.content, fragment)
            addToBackStack("MatchDetailsFragment")
        }
    }

    /**
     * Match reference rows always select the player by account id and pass no region. The row
     * exists only while a summoner is set, so the non-null assertion holds.
     */
    private val onMatchRefClickListener = View.OnClickListener { v ->
        val matchRef = v.tag as MatchReference

        val fragment = MatchDetailsTabbedFragment.newInstance(
                PlayerSelector.AccountIdSelector(summonerInfo!!.accountId), matchRef.gameId, null)

        fragmentManager.commit {
            setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
            replace(R.id.content, fragment)
            addToBackStack("MatchDetailsFragment")
        }
    }

    class MatchRefViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val levelContainer: View = itemView.findViewById(R.id.level_container)
        private val level: TextView = itemView.findViewById(R.id.level)
        val champion: ImageView = itemView.findViewById(R.id.champion)
        val result: TextView = itemView.findViewById(R.id.result)
        val gameType: TextView = itemView.findViewById(R.id.game_type)
        private val sums: Array<ImageView> = arrayOf(itemView.findViewById(R.id.sum1),
                itemView.findViewById(R.id.sum2))

        private val items: Array<ImageView> = arrayOf(itemView.findViewById(R.id.item1),
                itemView.findViewById(R.id.item2),
                itemView.findViewById(R.id.item3),
                itemView.findViewById(R.id.item4),
                itemView.findViewById(R.id.item5),
                itemView.findViewById(R.id.item6),
                itemView.findViewById(R.id.item7))

        val kda: TextView = itemView.findViewById(R.id.kda)
        val cs: TextView = itemView.findViewById(R.id.cs)
        val gold: TextView = itemView.findViewById(R.id.gold)
        val map: TextView = itemView.findViewById(R.id.map)
        private val date: TextView = itemView.findViewById(R.id.date)
        val clickableView: View = itemView.findViewById(R.id.clickable_view)
        val relativeDate: TextView = itemView.findViewById(R.id.relative_date)
        val gameTime: TextView = itemView.findViewById(R.id.game_time)
        private val wardsStat: TextView = itemView.findViewById(R.id.wards_stat)
    }

    class GameViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val level: TextView = itemView.findViewById(R.id.level)
        val champion: ImageView = itemView.findViewById(R.id.champion)
        val result: TextView = itemView.findViewById(R.id.result)
        val gameType: TextView = itemView.findViewById(R.id.game_type)
        val sums: Array<ImageView> = arrayOf(itemView.findViewById(R.id.sum1),
                itemView.findViewById(R.id.sum2))

        val items: Array<ImageView> = arrayOf(itemView.findViewById(R.id.item1),
                itemView.findViewById(R.id.item2),
                itemView.findViewById(R.id.item3),
                itemView.findViewById(R.id.item4),
                itemView.findViewById(R.id.item5),
                itemView.findViewById(R.id.item6),
                itemView.findViewById(R.id.item7))

        val kda: TextView = itemView.findViewById(R.id.kda)
        val cs: TextView = itemView.findViewById(R.id.cs)
        val gold: TextView = itemView.findViewById(R.id.gold)
        val map: TextView = itemView.findViewById(R.id.map)
        val date: TextView = itemView.findViewById(R.id.date)
        val clickableView: View = itemView.findViewById(R.id.clickable_view)
        val relativeDate: TextView = itemView.findViewById(R.id.relative_date)
        val gameTime: TextView = itemView.findViewById(R.id.game_time)
        val wardsStat: TextView = itemView.findViewById(R.id.wards_stat)
    }

    class PlaceholderViewHolder(v: View): RecyclerView.ViewHolder(v)

    class ErrorViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val error: TextView = itemView.findViewById(R.id.error_text)
    }

    class RefreshStatsViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val refreshStats: Button = itemView.findViewById(R.id.refresh_stats)
    }

    class ProgressViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
    }

    class LoadMoreGamesViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val loadMoreButton: Button = itemView.findViewById(R.id.load_more)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val noMoreMatchesView: TextView = itemView.findViewById(R.id.no_more_matches_view)
    }

    /**
     * The safe cast and the positive check mean a non-Int tag or an id of 0 (an empty slot) does
     * nothing. A 1 is passed as the second argument for items and a 0 for champions.
     */
    private val onItemClickListener = View.OnClickListener { v ->
        val itemId = v.tag as? Int
        if (itemId != null && itemId > 0) {
            childFragmentManager.commit {
                add(DetailFragment.newInstance(itemId, 1), "asdf")
            }
        }
    }

    /**
     * The tag is set only when the champion is known; a null tag does nothing.
     */
    private val onChampionClickListener = View.OnClickListener { v ->
        val championId = v.tag as? Int

        if (championId != null) {
            childFragmentManager.commit {
                add(DetailFragment.newInstance(championId, 0), "asdf")
            }
        }
    }

    /**
     * Reachable only from the top champions row, which exists only once a summoner is set. The
     * region name and summoner id go to the fragment as the "region" and "sum_id" arguments.
     */
    private val onChampionMasteriesClickListener = View.OnClickListener {
        val region = summonerInfo!!.region
        val sumId = summonerInfo!!.id

        val fragment = ChampionMasteriesFragment()
        val bundle = Bundle()
        bundle.putString("region", region.name)
        bundle.putString("sum_id", sumId)
        fragment.arguments = bundle
        fragmentManager.commit {
            setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
            replace(R.id.content, fragment, "ranked_stats")
            addToBackStack(null)
        }
    }

    /**
     * viewType is a layout resource id, so it is inflated as is. The when only picks the holder
     * class, and unknown ids throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.summoner_profile_space -> SpaceViewHolder(view)
            R.layout.summoner_profile_basic_info -> BasicInfoViewHolder(view)
            R.layout.summoner_profile_top_champions -> TopChampionsViewHolder(view)
            R.layout.summoner_profile_game_info -> GameViewHolder(view)
            R.layout.summoner_profile_match_reference -> MatchRefViewHolder(view)
            R.layout.summoner_profile_champion_stats -> MyChampionViewHolder(view)
            R.layout.summoner_profile_champion_stats_empty -> ChampionStatsEmptyViewHolder(view)
            R.layout.summoner_profile_champion_stats_header -> ChampionStatsViewHolder(view)
            R.layout.summoner_profile_header_view -> {
                val holder = HeaderViewHolder(view)

                holder.btnRecentGames.setOnClickListener {
                    callback.onPageChanged(SummonerProfileFragment.SummonerPage.RECENT_GAMES)
                }
                holder.btnChampions.setOnClickListener {
                    callback.onPageChanged(SummonerProfileFragment.SummonerPage.CHAMPIONS)
                }
                holder.btnMore.setOnClickListener(HeaderMoreClickListener(holder, this))

                holder
            }
            R.layout.summoner_profile_placeholder -> PlaceholderViewHolder(view)
            R.layout.summoner_profile_error -> ErrorViewHolder(view)
            R.layout.summoner_profile_refresh_stats -> RefreshStatsViewHolder(view)
            R.layout.summoner_profile_progress -> ProgressViewHolder(view)
            R.layout.summoner_profile_load_more -> LoadMoreGamesViewHolder(view)
            R.layout.generic_spacer_footer_item -> object : RecyclerView.ViewHolder(view) {}
            else -> throw RuntimeException("Unknown type $viewType")
        }
    }

    /**
     * The page is stored even when no summoner is set, so the first real bind uses it. The old
     * list is taken from the old page under the old flags before the flags are replaced, so the
     * diff compares the two pages' row counts.
     */
    fun updatePage(selectedPage: SummonerProfileFragment.SummonerPage, usePlaceholder: Boolean, useError: Boolean) {
        val oldSelectedPage = this.selectedPage
        this.selectedPage = selectedPage

        if (summonerInfo == null) return

        notifyItemChanged(HEADER_POSITION)

        val oldList = getPageItems(oldSelectedPage)

        this.usePlaceholder = usePlaceholder
        this.useError = useError
        applyListDiff(getPageItems(selectedPage), oldList)
    }

    /**
     * Maps a position to a layout: four fixed rows, then a status row or the type of the page item
     * at position - 4.
     */
    override fun getItemViewType(position: Int): Int {
        // Checked first so the last position is always the footer. For example, with 15 rows
        // position 14 is the footer whatever the page holds.
        if (summonerInfo != null && (position + 1) == itemCount) {
            return R.layout.generic_spacer_footer_item
        }
        when (position) {
            0 -> return R.layout.summoner_profile_space
            1 -> return R.layout.summoner_profile_basic_info
            2 -> {
                return R.layout.summoner_profile_top_champions
            }
            HEADER_POSITION -> {
                return R.layout.summoner_profile_header_view
            }
            else -> {
                if (useError) {
                    return R.layout.summoner_profile_error
                } else if (usePlaceholder) {
                    return R.layout.summoner_profile_placeholder
                }

                when (selectedPage) {
                    SummonerProfileFragment.SummonerPage.RECENT_GAMES -> {
                        val recentItems = this@SummonerInfoAdapter.recentItems!!
                        // Page rows start at SUB_SECTION_START_POSITION (4), so position 4 is item
                        // 0.
                        val item = recentItems[position - SUB_SECTION_START_POSITION]

                        return when (item) {
                            is RecentItem.GameItem -> R.layout.summoner_profile_game_info
                            is RecentItem.MatchReferenceItem -> R.layout.summoner_profile_match_reference
                            is RecentItem.LoadMoreItem -> R.layout.summoner_profile_load_more
                        }
                    }
                    SummonerProfileFragment.SummonerPage.CHAMPIONS -> {
                        if (useRefreshStatsButton) {
                            return R.layout.summoner_profile_refresh_stats
                        } else if (useProgress) {
                            return R.layout.summoner_profile_progress
                        }

                        val champions = champions!!
                        val item = champions[position - SUB_SECTION_START_POSITION]
                        return when (item) {
                            is ChampionStatsHeader -> R.layout.summoner_profile_champion_stats_header
                            is ChampionStats -> R.layout.summoner_profile_champion_stats
                            is ChampionStatsEmptyItem -> R.layout.summoner_profile_champion_stats_empty
                            else -> {
                                val type = item?.javaClass?.canonicalName
                                    ?: "null"
                                throw RuntimeException("Unsupported champion stat item: $type")
                            }
                        }
                    }
                    else -> {
                        throw RuntimeException("Unsupported page: $selectedPage")
                    }
                }
            }
        }
    }

    /**
     * Fills one queue line. A ranked entry shows the tier name plus the division, for example the
     * GOLD tier name followed by "II", and the league points. A null entry shows "unranked" with
     * an empty LP field.
     */
    fun bindRankInfo(title: TextView, rank: TextView, lp: TextView, seriesStatus: TextView, rankInfo: LeaguePosition?) {

        val rankTxt = rankInfo?.tier?.let { tier->
            val tierString = context.getString(tier.getStringRes())
            "$tierString ${rankInfo.rank}"
        } ?: context.getString(R.string.unranked)

        rank.text = rankTxt
        lp.text = if (rankInfo != null) {
            context.getString(R.string.lp_format, rankInfo.leaguePoints)
        } else {
            ""
        }

        val seriesProgress = rankInfo?.miniSeries?.progress
        if (seriesProgress != null) {
            val wholeStatus = SpannableStringBuilder()
            for (stage in seriesProgress) {
                // Each character of the series progress becomes one en dash: 'W' is opaque green,
                // 'L' is opaque red, and any other character keeps the default text colour. For
                // example "WLN" gives three dashes coloured green, red and default.
                wholeStatus.append("\u2013")
                wholeStatus.setSpan(
                    when(stage) {
                        'W' -> ForegroundColorSpan(0xff00ff00.toInt())
                        'L' -> ForegroundColorSpan(0xffff0000.toInt())
                        else -> ForegroundColorSpan(seriesStatus.currentTextColor)
                    },
                    wholeStatus.length - 1, wholeStatus.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            seriesStatus.visibility = View.VISIBLE
            seriesStatus.text = wholeStatus
        } else {
            // INVISIBLE rather than GONE keeps the space reserved, so the queue lines stay the
            // same height.
            seriesStatus.visibility = View.INVISIBLE
        }

        val clickListener = View.OnClickListener {
            if (rankInfo != null) {
                callback.onRankClick(rankInfo)
            }
        }
        // The whole row (the title's parent) opens the rank details, and only when the queue has
        // an entry. Otherwise the listener is removed and the row is made non-clickable.
        title.parent.run {
            if (rankInfo != null) {
                (this as ViewGroup).setOnClickListener(clickListener)
            } else {
                (this as ViewGroup).setOnClickListener(null)
                (this as ViewGroup).isClickable = false
            }
        }
    }

    /**
     * lpp is read up front, and the fixed rows give it their own first position below. Page rows
     * take their params from applyGridLayoutParams instead.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val lpp = LayoutManager.LayoutParams.from(holder.itemView.layoutParams)
        when (getItemViewType(position)) {

            R.layout.generic_spacer_footer_item -> {
                applyGridLayoutParams(holder.itemView)
            }
            R.layout.summoner_profile_basic_info -> {
                holder as BasicInfoViewHolder

                // If the profile icon fails to load, it falls back to the icon with id 0.
                Picasso.get().load(ChampionTagUtils.getProfileIconUrl(libraryManager.getVersion(), summonerInfo!!.profileIconId)).into(holder.summonerIcon, object: Picasso.Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception) {
                        Picasso.get().load(ChampionTagUtils.getProfileIconUrl(libraryManager.getVersion(), 0)).into(holder.summonerIcon, null)
                    }
                })
                val tier = summonerInfo!!.highestTier
                // A resource id of 0 means no icon for the highest tier: the trim is hidden and
                // the border uses the primary colour. Otherwise the border matches the background
                // and the tier trim is drawn over it.
                if (GameUtils.tierIconRes(tier) == 0) {
                    holder.summonerIcon.setBorderColor(context.resolveColor(R.attr.colorPrimary), false)
                    holder.summonerIconTrim.visibility = View.GONE
                } else {
                    holder.summonerIcon.setBorderColor(context.resolveColor(android.R.attr.colorBackground), false)
                    holder.summonerIconTrim.visibility = View.VISIBLE
                    holder.summonerIconTrim.setImageResource(GameUtils.tierIconRes(tier))
                }

                holder.summonerName.text = summonerInfo!!.name

                holder.level.text = summonerInfo!!.summonerLevel.toString()

                bindRankInfo(holder.soloDuoTitle, holder.soloDuoRank, holder.soloDuoLp, holder.soloDuoSeriesStatus, soloDuoRankInfo)
                bindRankInfo(holder.flex5v5Title, holder.flex5v5Rank, holder.flex5v5Lp, holder.flex5v5SeriesStatus, flex5v5RankInfo)
                bindRankInfo(holder.flex3v3Title, holder.flex3v3Rank, holder.flex3v3Lp, holder.flex3v3SeriesStatus, flex3v3RankInfo)
                bindRankInfo(holder.tftTitle, holder.tftRank, holder.tftLp, holder.tftSeriesStatus, tftRankInfo)

                // While refreshing, the button is replaced by a spinner and has no listener, so
                // repeated taps cannot start another refresh.
                if (refreshing) {
                    holder.refresh.visibility = View.GONE
                    holder.refreshProgressBar.visibility = View.VISIBLE
                    holder.refresh.setOnClickListener(null)
                } else {
                    holder.refresh.visibility = View.VISIBLE
                    holder.refreshProgressBar.visibility = View.GONE
                    // Sets the flag and rebinds this row before calling back, so the spinner
                    // appears at once.
                    holder.refresh.setOnClickListener { v ->
                        refreshing = true
                        notifyItemChanged(holder.adapterPosition)
                        callback.onRefreshClick(v)
                    }
                }

                if (isFavorited) {
                    holder.favorite.setImageResource(R.drawable.favorite_blue)
                } else {
                    holder.favorite.setImageResource(R.drawable.favorite_border_blue)
                }

                // Only asks the view model to add or remove the favorite. The icon changes only
                // when setFavorited is called later. A new entry gets id 0, the current time, and
                // the summoner's name, region and account id.
                holder.favorite.setOnClickListener {
                    val si = summonerInfo ?: return@setOnClickListener

                    if (isFavorited) {
                        viewModel.removeFavoriteSummoner(si.accountId)
                    } else {
                        viewModel.addOrUpdateFavoriteSummoner(
                            SummonerFavoriteEntry(
                                0L,
                                System.currentTimeMillis(),
                                si.name,
                                si.region.name,
                                si.accountId
                            )
                        )
                    }
                }

                holder.search.setOnClickListener { v -> callback.onSearchClick(v) }

                // The basic info card is its own section, starting at position 1.
                lpp.setFirstPosition(1)
                holder.itemView.layoutParams = lpp

                if (isOfflineMode) {
                    holder.offlineWarningContainer.visibility = View.VISIBLE
                    // The fetch time is shown as a relative span, for example "5 minutes ago",
                    // using numeric dates for older times.
                    holder.offlineWarning.text = context.getString(R.string.summoner_lookup_offline_warning_format, DateUtils.getRelativeTimeSpanString(dataFetchTime, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_NUMERIC_DATE))
                } else {
                    holder.offlineWarningContainer.visibility = View.GONE
                }
            }
            R.layout.summoner_profile_champion_stats_empty -> {
                applyGridLayoutParams(holder.itemView)
            }
            R.layout.summoner_profile_header_view -> {
                holder as HeaderViewHolder

                // Animates the background alpha rather than setting it, so highlight changes fade.
                if (headerHighlighted) {
                    holder.background.animate().alpha(1f)
                } else {
                    holder.background.animate().alpha(0f)
                }
                holder.updateTabs(selectedPage)

                applyGridLayoutParams(holder.itemView)
            }
            // Tapping calls back, then sets the flag and rebinds this row so the spinner shows
            // until addMatches or markNoMoreMatches.
            R.layout.summoner_profile_load_more -> {
                applyGridLayoutParams(holder.itemView)
                holder as LoadMoreGamesViewHolder

                holder.loadMoreButton.setOnClickListener { v ->
                    callback.onLoadMoreClick(v)
                    loadingMoreGames = true
                    notifyItemChanged(holder.adapterPosition)
                }

                // All three views are hidden first, then exactly one is shown, with "no more
                // matches" ahead of loading and loading ahead of the button.
                holder.noMoreMatchesView.visibility = View.GONE
                holder.progressBar.visibility = View.GONE
                holder.loadMoreButton.visibility = View.GONE

                if (noMoreMatches) {
                    holder.noMoreMatchesView.visibility = View.VISIBLE
                } else if (loadingMoreGames) {
                    holder.progressBar.visibility = View.VISIBLE
                } else {
                    holder.loadMoreButton.visibility = View.VISIBLE
                }
            }
            // The spacer's child takes the header height, capped at 180dp. For example a 600px
            // header at a density of 2 gives min(600, 360) = 360px.
            R.layout.summoner_profile_space -> {
                val parent = holder.itemView as ViewGroup

                val child = parent.getChildAt(0)

                val childLp = child.layoutParams
                childLp.height = Math.min(headerHeight.toFloat(), DisplayUtils.dp(180f)).toInt()

                // Assigning the changed params back through setLayoutParams is what asks for a new
                // layout; changing the height field alone does not.
                val childClone = (holder.itemView as ViewGroup).getChildAt(0)
                childClone.layoutParams = childLp

                // The spacer is its own section, starting at position 0.
                lpp.setFirstPosition(0)
                holder.itemView.layoutParams = lpp
            }
            R.layout.summoner_profile_error -> {
                applyGridLayoutParams(holder.itemView)
                holder as ErrorViewHolder
                holder.error.setText(errorStrRes)
            }
            R.layout.summoner_profile_placeholder -> {
                applyGridLayoutParams(holder.itemView)
            }
            R.layout.summoner_profile_refresh_stats -> {
                applyGridLayoutParams(holder.itemView)
                holder as RefreshStatsViewHolder

                holder.refreshStats.setOnClickListener {
                    callback.onUpdateStatsClick()
                }
            }
            R.layout.summoner_profile_progress -> {
                applyGridLayoutParams(holder.itemView)
                holder as ProgressViewHolder

                // Negative means indeterminate. Otherwise the fraction is scaled to 0 to 100, so
                // 0.42 shows as 42.
                if (progress < 0) {
                    holder.progressBar.isIndeterminate = true
                } else {
                    holder.progressBar.isIndeterminate = false
                    holder.progressBar.max = 100
                    holder.progressBar.progress = (progress * 100f).toInt()
                }
            }
            R.layout.summoner_profile_champion_stats_header -> {
                applyGridLayoutParams(holder.itemView)
                holder as ChampionStatsViewHolder

                val currentTime = System.currentTimeMillis()
                // The modify date is clamped to now, so a timestamp slightly in the future still
                // reads as "now" rather than as a future time.
                val relativeTime = DateUtils.getRelativeTimeSpanString(
                    min(currentTime, rankedStats!!.modifyDate),
                    currentTime,
                    0,
                    DateUtils.FORMAT_NUMERIC_DATE
                )
                holder.text.text = context.getString(R.string.last_updated, relativeTime)

                holder.updateStats.setOnClickListener { callback.onUpdateStatsClick() }
            }
            // Binds one champion's aggregate ranked stats. The name and games-played columns get
            // the widths measured in setRankedStats so that every row lines up.
            R.layout.summoner_profile_champion_stats -> {
                applyGridLayoutParams(holder.itemView)
                holder as MyChampionViewHolder

                val items = champions!!
                val item = items[position - SUB_SECTION_START_POSITION]

                val calcChampionStats = item as ChampionStats
                val stats = calcChampionStats.stats
                val championId = calcChampionStats.id
                holder.clickableView.tag = calcChampionStats
                holder.clickableView.setOnClickListener { v -> callback.onChampionStatsClick(v, v.tag as ChampionStats) }

                holder.playedCol.minimumWidth = playedWidth
                holder.champName.width = maxChampionNameWidth

                // Id 0 is the aggregate row: it shows the error-circle image, the "average" label
                // and no icon click.
                if (championId == 0) {
                    holder.imageView.setImageResource(R.drawable.error_circle)
                    holder.champName.text = context.getString(R.string.average)

                    holder.imageView.setOnClickListener(null)
                } else {
                    holder.imageView.visibility = View.VISIBLE
                    val champion = championLibrary.getChampion(championId)

                    ChampionIconBinder.bindIcon(holder.imageView, champion, R.drawable.error_circle)

                    holder.imageView.setOnClickListener(onChampionClickListener)

                    // A null tag makes onChampionClickListener ignore taps on unknown champions.
                    if (champion == null) {
                        holder.imageView.tag = null
                    } else {
                        holder.imageView.tag = calcChampionStats.id
                    }

                    if (champion != null) {
                        holder.champName.text = champion.name
                    } else {
                        holder.champName.text = calcChampionStats.id.toString()
                    }
                }

                val totalGamesPlayed = stats.totalGamesPlayed
                // CS per game, for example 1800 minions over 10 games gives "180".
                holder.cs.text = context.getString(R.string.cs_format_2, numberFormat.format(stats.totalMinionsKilled.toDouble() / totalGamesPlayed))
                // KDA ratio: (assists + kills) / deaths, for example (12 + 8) / 5 = 4.
                val averageKda = (stats.totalAssists.toDouble() + stats.totalChampionKills) / stats.totalDeathPerSession
                holder.kda.text = context.getString(R.string.kda_format_3, numberFormat.format(averageKda))

                holder.kdaScore.text = context.getString(R.string.kda_score_format,
                        numberFormat.format(stats.totalChampionKills.toDouble() / totalGamesPlayed),
                        numberFormat.format(stats.totalDeathPerSession.toDouble() / totalGamesPlayed),
                        numberFormat.format(stats.totalAssists.toDouble() / totalGamesPlayed))

                // The tint moves toward white (-0x1, opaque white) as the win rate moves away from
                // 50%, and reaches white 1/15 (about 6.7 points) away. Example: 48% gives f = 0.02
                // × 15 = 0.3, which is 30% of the way from badColor to white; 50% gives plain
                // goodColor.
                val wr = stats.totalGamesWon.toDouble() / totalGamesPlayed
                val wrF = wr.toFloat()
                val wrColor = if (wrF < 0.5f) {
                    val f = Math.min((0.5f - wrF) * 15, 1f)
                    argbEvaluator.evaluate(f, badColor, -0x1) as Int
                } else {
                    val f: Float = Math.min((wrF - 0.5f) * 15, 1f)
                    argbEvaluator.evaluate(f, goodColor, -0x1) as Int
                }
                holder.wr.setTextColor(wrColor)
                // percentFormat allows two fraction digits, so 0.5234 shows as "52.34%".
                holder.wr.text = percentFormat.format(wr)

                holder.gamesPlayed.text = context.getString(R.string.games_played_format, totalGamesPlayed)

            }
            // A match reference has only its champion, queue and timestamp. Level, map, game time,
            // KDA, CS, gold and the result are shown as unknown placeholders, and the level
            // container is hidden.
            R.layout.summoner_profile_match_reference -> {
                applyGridLayoutParams(holder.itemView)
                holder as MatchRefViewHolder

                val recentItems = this.recentItems!!

                val item = recentItems[position - SUB_SECTION_START_POSITION]

                item as RecentItem.MatchReferenceItem

                val matchRef = item.matchReference

                val champion = championLibrary.getChampion(matchRef.champion)

                val relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(matchRef.timestamp, System.currentTimeMillis(), 0, DateUtils.FORMAT_NUMERIC_DATE)

                // resultMaxWidth is shared with game rows, and 0 means not measured yet. Measuring
                // writes text into this holder's views, so it must run before the row's own values
                // are set below.
                if (resultMaxWidth == 0) {
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    holder.result.setText(R.string.victory)
                    holder.result.measure(widthSpec, heightSpec)
                    resultMaxWidth = holder.result.measuredWidth
                    holder.result.setText(R.string.defeat)
                    holder.result.measure(widthSpec, heightSpec)
                    if (holder.result.measuredWidth >= resultMaxWidth) {
                        resultMaxWidth = holder.result.measuredWidth
                    }
                    holder.result.setText(R.string.remake)
                    holder.result.measure(widthSpec, heightSpec)
                    if (holder.result.measuredWidth >= resultMaxWidth) {
                        resultMaxWidth = holder.result.measuredWidth
                    }

                    val recentItems = this.recentItems!!
                    // The column also has to fit each game's relative date and formatted game
                    // type, so every game row is measured too. The widest text of all sets the
                    // width.
                    for (e in recentItems) {
                        if (e !is RecentItem.GameItem) continue

                        holder.relativeDate.text = DateUtils.getRelativeTimeSpanString(e.gameInfo.timestamp, System.currentTimeMillis(), 0, DateUtils.FORMAT_NUMERIC_DATE)
                        holder.relativeDate.measure(widthSpec, heightSpec)
                        if (holder.relativeDate.measuredWidth >= resultMaxWidth) {
                            resultMaxWidth = holder.relativeDate.measuredWidth
                        }

                        val data = e.gameInfo.matchData ?: continue

                        holder.gameType.text = GameUtils.formatGameType(context, data.gameType, data.gameMode, data.queueId)
                        holder.gameType.measure(widthSpec, heightSpec)
                        if (holder.gameType.measuredWidth >= resultMaxWidth) {
                            resultMaxWidth = holder.gameType.measuredWidth
                        }
                    }
                }

                if (champion == null) {
                    holder.champion.setImageResource(R.drawable.error_circle)

                    holder.champion.setOnClickListener(null)
                } else {
                    ChampionIconBinder.bindChampion(holder.champion, champion)
                }
                // Every game and match row gets the same width, so the columns after it line up.
                holder.result.width = resultMaxWidth
                holder.gameType.text = GameUtils.queueName(context, matchRef.queue)
                holder.map.setText(R.string.unknownn)
                holder.gameTime.text = "-"
                holder.clickableView.setOnLongClickListener(null)

                val date = Date()
                date.time = matchRef.timestamp
                holder.relativeDate.text = relativeTimeSpanString

                holder.clickableView.tag = matchRef
                holder.clickableView.setOnClickListener(onMatchRefClickListener)

                holder.result.setText(R.string.unknownn)
                holder.result.setTextColor(neutralColor)

                holder.kda.text = "-"
                holder.cs.text = "-"
                holder.gold.text = "-"

                holder.levelContainer.visibility = View.GONE
            }
            // Binds a full game. Match data and player stats may each be missing, and the row
            // falls back to placeholders for whatever is absent.
            R.layout.summoner_profile_game_info -> {
                applyGridLayoutParams(holder.itemView)

                val recentItems = this.recentItems!!

                val item = recentItems[position - SUB_SECTION_START_POSITION]

                item as RecentItem.GameItem

                holder as GameViewHolder

                val game = item.gameInfo
                val data = game.matchData
                val player = data?.myStats

                val champion = championLibrary.getChampion(game.champion)

                val relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(game.timestamp, System.currentTimeMillis(), 0, DateUtils.FORMAT_NUMERIC_DATE)

                // Same shared measurement as in the match reference rows. It runs only while
                // resultMaxWidth is 0.
                if (resultMaxWidth == 0) {
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    holder.result.setText(R.string.victory)
                    holder.result.measure(widthSpec, heightSpec)
                    resultMaxWidth = holder.result.measuredWidth
                    holder.result.setText(R.string.defeat)
                    holder.result.measure(widthSpec, heightSpec)
                    if (holder.result.measuredWidth >= resultMaxWidth) {
                        resultMaxWidth = holder.result.measuredWidth
                    }
                    holder.result.setText(R.string.remake)
                    holder.result.measure(widthSpec, heightSpec)
                    if (holder.result.measuredWidth >= resultMaxWidth) {
                        resultMaxWidth = holder.result.measuredWidth
                    }

                    val recentItems = this.recentItems!!
                    for (e in recentItems) {
                        if (e !is RecentItem.GameItem) continue

                        holder.relativeDate.text = DateUtils.getRelativeTimeSpanString(e.gameInfo.timestamp, System.currentTimeMillis(), 0, DateUtils.FORMAT_NUMERIC_DATE)
                        holder.relativeDate.measure(widthSpec, heightSpec)
                        if (holder.relativeDate.measuredWidth >= resultMaxWidth) {
                            resultMaxWidth = holder.relativeDate.measuredWidth
                        }

                        val data = e.gameInfo.matchData ?: continue

                        holder.gameType.text = GameUtils.formatGameType(context, data.gameType, data.gameMode, data.queueId)
                        holder.gameType.measure(widthSpec, heightSpec)
                        if (holder.gameType.measuredWidth >= resultMaxWidth) {
                            resultMaxWidth = holder.gameType.measuredWidth
                        }
                    }
                }


                if (champion == null) {
                    holder.champion.setImageResource(R.drawable.error_circle)

                    holder.champion.setOnClickListener(null)
                } else {
                    ChampionIconBinder.bindChampion(holder.champion, champion)
                    holder.champion.tag = champion.id
                    holder.champion.setOnClickListener(onChampionClickListener)
                }

                // Game type, map, duration and the long-press action need match data. Without it
                // those fields show unknown or "-".
                if (data != null) {
                    holder.gameType.text = GameUtils.formatGameType(context, data.gameType, data.gameMode, data.queueId)
                    holder.map.text = GameUtils.mapName(data.mapId)

                    // gameDuration is in seconds, so 1865 shows as 31 minutes and 5 seconds.
                    val minutes = data.gameDuration / 60
                    val seconds = data.gameDuration % 60
                    holder.gameTime.text = context.getString(R.string.game_length_format, minutes, seconds)

                    holder.clickableView.setOnLongClickListener(GameLongClickListener(data))
                } else {
                    holder.gameType.setText(R.string.unknownn)
                    holder.map.setText(R.string.unknownn)
                    holder.gameTime.text = "-"

                    holder.clickableView.setOnLongClickListener(null)
                }

                holder.result.width = resultMaxWidth

                val date = Date()
                date.time = game.timestamp
                holder.date.text = dateFormat.format(date)
                holder.relativeDate.text = relativeTimeSpanString


                holder.clickableView.tag = game
                holder.clickableView.setOnClickListener(onGameClickListener)

                // No player stats: spells and all seven items are bound with id 0, and the numbers
                // show "-".
                if (player == null) {
                    bindSummonerIcon(holder.sums[0], 0)
                    bindSummonerIcon(holder.sums[1], 0)

                    bindItemIcon(holder.items[0], 0)
                    bindItemIcon(holder.items[1], 0)
                    bindItemIcon(holder.items[2], 0)
                    bindItemIcon(holder.items[3], 0)
                    bindItemIcon(holder.items[4], 0)
                    bindItemIcon(holder.items[5], 0)
                    bindItemIcon(holder.items[6], 0)

                    holder.level.text = "-"
                    holder.result.setText(R.string.unknownn)
                    holder.result.setTextColor(neutralColor)

                    holder.kda.text = "-"
                    holder.cs.text = "-"
                    holder.gold.text = "-"
                    holder.wardsStat.text = "-"
                } else {
                    holder.level.text = player.stats.level.toString()
                    // player comes from data?.myStats, so it is non-null only when data is, which
                    // makes the assertion hold. A short game shows as a remake, whatever the win
                    // flag says.
                    if (data!!.isShortGame) {
                        holder.result.setText(R.string.remake)
                        holder.result.setTextColor(neutralColor)
                    } else if (player.stats.win) {
                        holder.result.setText(R.string.victory)
                        holder.result.setTextColor(victoryColor)
                    } else {
                        holder.result.setText(R.string.defeat)
                        holder.result.setTextColor(defeatColor)
                    }

                    bindSummonerIcon(holder.sums[0], player.spell1Id)
                    bindSummonerIcon(holder.sums[1], player.spell2Id)

                    val stats = player.stats
                    bindItemIcon(holder.items[0], stats.item0)
                    bindItemIcon(holder.items[1], stats.item1)
                    bindItemIcon(holder.items[2], stats.item2)
                    bindItemIcon(holder.items[3], stats.item3)
                    bindItemIcon(holder.items[4], stats.item4)
                    bindItemIcon(holder.items[5], stats.item5)
                    bindItemIcon(holder.items[6], stats.item6)

                    // CS counts jungle (neutral) minions as well as lane minions.
                    val cs = stats.neutralMinionsKilled + stats.minionsKilled

                    holder.kda.text = GameUtils.formatKda(stats)
                    holder.cs.text = numberFormat.format(cs)
                    holder.gold.text = numberFormat.format(stats.gold)
                    // The plural form is chosen by the wards-placed count.
                    holder.wardsStat.text = context.resources.getQuantityString(R.plurals.wards_placed_format, stats.wardsPlaced, stats.wardsPlaced)
                }
            }
            // Fills up to three slots from the top mastery entries in order and resets any unused
            // slots to placeholders at mastery level 0.
            R.layout.summoner_profile_top_champions -> {
                holder as TopChampionsViewHolder

                var index = 0
                for (cm in summonerInfo!!.topChampionStats ?: emptyList<ChampionMastery>()) {
                    val champion = championLibrary.getChampion(cm.id)

                    if (champion == null) {
                        holder.champions[index].setImageResource(R.drawable.error_circle)
                        holder.champions[index].setOnClickListener(null)
                    } else {
                        ChampionIconBinder.bindChampion(holder.champions[index], champion)
                        holder.champions[index].tag = champion.id
                        holder.champions[index].setOnClickListener(onChampionClickListener)
                    }
                    holder.ribbons[index].setImageResource(GameUtils.masteryRibbonRes(cm.level))
                    holder.tiers[index].setImageResource(GameUtils.masteryTierRes(cm.level))
                    ++index

                    // Stops after three entries, since the holder has only three slots.
                    if (index == 3) {
                        break
                    }
                }

                // Clears every slot past the last entry, tag included, so a recycled view keeps no
                // earlier summoner's champion.
                while (index < 3) {
                    holder.champions[index].setImageResource(R.drawable.error_circle)
                    holder.champions[index].setOnClickListener(null)
                    holder.champions[index].tag = null
                    holder.ribbons[index].setImageResource(GameUtils.masteryRibbonRes(0))
                    holder.tiers[index].setImageResource(GameUtils.masteryTierRes(0))
                    ++index
                }

                holder.next.setOnClickListener(onChampionMasteriesClickListener)
                holder.prev.setOnClickListener(onChampionMasteriesClickListener)

                // The top champions row is its own section, starting at position 2.
                lpp.setFirstPosition(2)
                holder.itemView.layoutParams = lpp
            }
        }
    }

    companion object {
        private const val TAG = "SummonerInfoAdapter"

        /**
         * The four fixed rows take positions 0 to 3. Page item i is at position i + 4, and the tab
         * header at 3 is the first position of the page section.
         */
        private const val SUB_SECTION_START_POSITION = 4
        private const val HEADER_POSITION = 3
    }

    /**
     * Win-rate format, capped at two fraction digits in the init block below.
     */
    private val percentFormat = NumberFormat.getPercentInstance()

    init {
        percentFormat.maximumFractionDigits = 2
    }

    /**
     * Blends the win-rate tint between badColor or goodColor and white.
     */
    private val argbEvaluator = ArgbEvaluator()

    private val goodColor = victoryColor
    private val badColor = defeatColor

    /**
     * Width of the result column, shared by game and match reference rows. 0 means "measure on the
     * next bind", and setRecentGames and updateSummonerInfo reset it.
     */
    private var resultMaxWidth = 0

    /**
     * The libraries are looked up from the global services when the adapter is created. They are
     * used only when rows are bound, so their place after the init blocks does not matter.
     */
    private val libraryManager = AppServices.GlobalsConfig.appServices
    private val itemLibrary : ItemLibrary = libraryManager.itemLibrary
    private val championLibrary : ChampionLibrary = libraryManager.championLibrary
    private val summonerLibrary : SummonerLibrary = libraryManager.summonerLibrary
}
