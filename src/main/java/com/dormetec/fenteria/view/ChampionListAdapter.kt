/*
 * Feeds a RecyclerView with champion rows built from the repository's champions, each paired with
 * its matching scraped stats entry. rebuildItems applies the current filters, the optional role
 * selection and the sort order, diffs the result against the previous list and dispatches only the
 * changes. Setting roleIndex runs it at once, while changes to filters, sortOrder or statRaws need
 * an explicit call. onCreateViewHolder gathers the required child views into a binding, and
 * onBindViewHolder fills it from the item at the position, using rowMeasurements for column widths
 * and roleIndex to pick the win rate shown.
 */
package com.dormetec.fenteria.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import views.ViewLookup
import app.callbacks.ActionFunction
import champion.ChampionFilter
import champion.FactionFilter
import champion.FilterConstants
import champion.IdFilter
import champion.LaneFilter
import champion.RoleFilter
import champion.StringFilter
import app.ui4.ChampionDiffCallback
import app.ui4.ChampionItem
import app.ui4.ItemViewHolder
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter.ChampionStatsRaw
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.view.AdvancedChampionsView.RowMeasurements
import com.dormetec.fenteria.view.AdvancedChampionsView.SortOrder
import androidx.core.view.ViewCompat
import app.ui.binding.ChampionDetailBinding2
import app.ui3.UiUtils
import app.build.ui.FavoritesStore
import app.functions.TwoArgFunction
import app.champion.ui.BuildLongClickListener
import app.util.UiHelpers
import app.settings.AppPreferences
import app.settings.ViewClickListener
import sizing.setViewWidth
import java.text.NumberFormat

class ChampionListAdapter(
    val context: Context,
    val championLibrary: ChampionRepository,
    val favouritesManager: FavoritesStore,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Set to true the first time rebuildItems runs with a loaded repository, and never reset here.
     */
    var populated = false
    /**
     * Prepended to shared-element transition names, so prefix "list" and champion id 42 give
     * "list_shared_image_42".
     */
    var transitionPrefix: String = ""
    /**
     * Column widths applied on every bind; they stay zero until the screen assigns real
     * measurements.
     */
    var rowMeasurements = RowMeasurements(0, 0, 0)

    /**
     * Matched to champions by championKey == info.key with find, so the first match wins and a
     * champion with no match gets null stats.
     */
    var statRaws: List<ChampionStatsRaw> = emptyList()
    var items: List<ChampionItem> = emptyList()
    var filters: List<ChampionFilter> = emptyList()
    /**
     * NONE sorts by name, the same as CHAMPION_NAME.
     */
    var sortOrder = SortOrder.NONE

    // -2 means no role is selected
    var roleIndex: Int = -2
        set(role) {
            // The list is rebuilt on every assignment, even when the value is unchanged.
            field = role
            rebuildItems()
        }
    /**
     * Shared by every bind and cleared at the start of each use.
     */
    val roleBuilder = StringBuilder()

    // Set by the screen: a tap opens the champion, a long press its encyclopedia page.
    var onItemClick: TwoArgFunction = TwoArgFunction { _, _ -> Unit }
    var onItemLongClick: TwoArgFunction = TwoArgFunction { _, _ -> Unit }

    fun rebuildItems() {
        // Until the repository is loaded, items and populated are left as they are.
        if (!championLibrary.loaded) {
            return
        }
        populated = true
        // Kept so the diff can compare the previous list with the new one.
        val oldList = items
        val rawList = championLibrary.getChampions().map { info ->
            ChampionItem(
                info,
                statRaws.find { it.championKey == info.key }
            )
        }
        // Every filter must match; an empty filter list keeps all champions, because all() on an
        // empty list is true.
        val filtered = rawList.filter { item -> filters.all { matchesFilter(it, item) } }
        val roleFiltered = if (roleIndex != -2) {
            // Champions without stats, or without an entry for the selected role, are dropped.
            filtered.filter { item -> item.stats?.roleToWinRate?.containsKey(roleIndex) == true }
        } else {
            filtered
        }
        val sorted = roleFiltered.sortedWith(
            when (sortOrder) {
                SortOrder.NONE, SortOrder.CHAMPION_NAME -> compareBy<ChampionItem> { it.championInfo.name }
                // Rates sort highest first; the win rate is the selected role's when one is.
                SortOrder.WIN_RATE -> compareByDescending<ChampionItem> {
                    // Null rates compare lower than any number, so descending order puts them
                    // last: 0.52, null and 0.48 become 0.52, 0.48, null.
                    if (roleIndex == -2) it.stats?.avgWinRate else it.stats?.roleToWinRate?.get(roleIndex)
                }
                SortOrder.BAN_RATE -> compareByDescending<ChampionItem> { it.stats?.banRate }
                SortOrder.PICK_RATE -> compareByDescending<ChampionItem> { it.stats?.playRate }
            }
        )
        // The diff is computed before items is swapped.
        val diff = DiffUtil.calculateDiff(ChampionDiffCallback(oldList, sorted))
        // items must hold the new list before dispatching, because RecyclerView rebinds positions
        // from it.
        items = sorted
        diff.dispatchUpdatesTo(this)
    }

    /**
     * RoleFilter accepts either the primary or the secondary role, and LaneFilter fails for
     * champions without stats; favorites are read live, so a change only shows on the next
     * rebuild.
     */
    private fun matchesFilter(filter: ChampionFilter, item: ChampionItem): Boolean =
        when (filter) {
            ChampionFilter.Free -> item.championInfo.free
            ChampionFilter.Favorites -> favouritesManager.isFavorite(item.championInfo.id)
            is RoleFilter -> item.championInfo.primaryRole == filter.role
                    || item.championInfo.secondaryRole == filter.role
            is FactionFilter -> item.championInfo.faction == filter.faction
            is LaneFilter -> item.stats?.roles?.contains(filter.lane) == true
            is IdFilter -> item.championInfo.id == filter.championId
            is StringFilter -> item.championInfo.matchesSearch(filter.string)
        }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val item = items[position]
        val info = item.championInfo

        // Read once from preferences and cached; if the read throws, the default 10 is written
        // back and used.
        val quality = AppPreferences.cachedAnimationQuality ?: run {
            val loaded = try {
                AppPreferences.preferences.getInt("animation_quality", 10)
            } catch (e: Exception) {
                UiHelpers.putPreferenceInt(AppPreferences.preferences, "animation_quality", 10)
                10
            }
            AppPreferences.cachedAnimationQuality = loaded
            loaded
        }
        // Shared-element names are only set when quality is 10 or higher.
        val animating = quality >= 10
        val b = viewHolder.binding

        if (animating) {
            ViewCompat.setTransitionName(b.iconImage, transitionPrefix + "_shared_image_" + info.id)
        }
        UiUtils.loadImage(b.iconImage, info, ActionFunction(15))
        b.levelText.text = info.name
        // The champion id is stored as the tag of the icon layout.
        b.iconLayout.tag = info.id

        val isFavorite = favouritesManager.isFavorite(info.id)
        b.iconImage.isFavorite = isFavorite
        b.iconImage.setFree(info.free)

        setViewWidth(b.statsLayout, rowMeasurements.championCellWidth)
        setViewWidth(b.winRateText, rowMeasurements.roleMaxWidth)
        setViewWidth(b.statsText, rowMeasurements.percentMaxWidth)
        setViewWidth(b.rankText, rowMeasurements.percentMaxWidth)
        setViewWidth(b.nameText, rowMeasurements.percentMaxWidth)

        val stats = item.stats
        // Without stats, all four stat columns show "-".
        if (stats == null) {
            b.winRateText.text = "-"
            b.statsText.text = "-"
            b.rankText.text = "-"
            b.nameText.text = "-"
        } else {
            roleBuilder.setLength(0)
            // Role names come from RoleUtils.getRoleNameRes and are joined with single spaces; the
            // trailing space is removed afterwards.
            val roles: IntArray = stats.roles ?: IntArray(0)
            for (r: Int in roles) {
                val resId = RoleUtils.getRoleNameRes(r)
                roleBuilder.append(context.getString(resId))
                roleBuilder.append(' ')
            }
            if (roleBuilder.length > 0) {
                roleBuilder.setLength(roleBuilder.length - 1)
            }
            b.winRateText.text = roleBuilder.toString()

            val percentFormat: NumberFormat = AdvancedChampionsView.PERCENT_FORMAT
            // Shows the average win rate when no role is selected, otherwise that role's rate,
            // with 0 when it is missing.
            val winRate: Number = if (roleIndex == -2)
                (stats.avgWinRate ?: 0) else (stats.roleToWinRate?.get(roleIndex) ?: 0)
            b.statsText.text = percentFormat.format(winRate)
            b.rankText.text = percentFormat.format(stats.playRate)
            b.nameText.text = percentFormat.format(stats.banRate)
        }

        // New listeners are made on each bind, so a recycled holder acts on its current item.
        val imageListener = ViewClickListener(this, b, item, 7)
        val root: View = b.rootView
        root.setOnClickListener(imageListener)
        root.setOnLongClickListener(BuildLongClickListener(this, b, item, 1))
    }

    /**
     * The child views are looked up in a fixed order. missingId holds the id being looked up, so
     * the exception names the first view that is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.champion_detail, parent, false)
        var missingId = R.id.ban_rate_text
        val nameText = ViewLookup.findChildViewById(view, R.id.ban_rate_text) as TextView?
        if (nameText != null) {
            missingId = R.id.champion_cell
            val statsLayout = ViewLookup.findChildViewById(view, R.id.champion_cell) as LinearLayout?
            if (statsLayout != null) {
                // A layout whose root is not a ConstraintLayout fails here with a
                // ClassCastException.
                val rootLayout = view as ConstraintLayout
                missingId = R.id.iv_champion
                val iconImage = ViewLookup.findChildViewById(view, R.id.iv_champion) as ChampionImageView?
                if (iconImage != null) {
                    missingId = R.id.pick_rate
                    val levelText = ViewLookup.findChildViewById(view, R.id.pick_rate) as TextView?
                    if (levelText != null) {
                        missingId = R.id.play_rate
                        val rankText = ViewLookup.findChildViewById(view, R.id.play_rate) as TextView?
                        if (rankText != null) {
                            missingId = R.id.roles_text
                            val winRateText = ViewLookup.findChildViewById(view, R.id.roles_text) as TextView?
                            if (winRateText != null) {
                                missingId = R.id.win_rate_text
                                val statsText = ViewLookup.findChildViewById(view, R.id.win_rate_text) as TextView?
                                if (statsText != null) {
                                    // The root layout fills both the first and the fourth binding
                                    // arguments.
                                    val binding = ChampionDetailBinding2(
                                        rootLayout, nameText, statsLayout, rootLayout, iconImage,
                                        levelText, rankText, winRateText, statsText
                                    )
                                    return ItemViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the id to its resource name so the error message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
