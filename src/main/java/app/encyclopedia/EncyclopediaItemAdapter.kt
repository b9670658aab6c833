/*
 * Wraps encyclopedia entries of one kind (items, champions, icons, perks or the three TFT kinds)
 * in LocalizedNameInfo and shows them in a RecyclerView. addItems appends the wrappers to a
 * private master list and then calls applyFilters. applyFilters copies the entries that pass the
 * query, tag and game-mode filters into the SortedList `selector`, and removes the ones that fail.
 * Rows are counted, typed and bound only from `selector`. On item pages, filtering also rebuilds
 * the controller's `seenPages` tag set and passes it to the filter sheet.
 */
package app.encyclopedia

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.build.IconEntry
import app.build.IconSpanner
import app.callbacks.ActionFunction
import app.champions.ChampionInfo2
import app.ui3.UiUtils
import app.items.ItemInfo
import app.perks.Perk
import app.ui3.DensityUtils
import app.ui3.SpanFormatter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaViewPagerController.GameModeFilter
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.tft.TftUtil

class EncyclopediaItemAdapter(
    private val controller: EncyclopediaTabsController,
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Master list of every entry added so far; it only grows, and `selector` holds the currently
     * visible subset of it.
     */
    private val items = ArrayList<LocalizedNameInfo>()
    val selector = SortedList(LocalizedNameInfo::class.java, SortedItemCallback(this))
    var sortComparator: Comparator<LocalizedNameInfo?>? = null
    /**
     * Every tag here must pass for an item to stay visible; the first failing tag hides it.
     */
    var tagFilters: List<String> = ArrayList()
    var gameModeFilter: GameModeFilter = GameModeFilter.Classic
    /**
     * Matched with a case-sensitive contains: against nameLower and colloquialName on item pages,
     * and against displayName elsewhere.
     */
    var query: String? = null

    fun addItems(items: List<Any?>) {
        // An empty list, or one whose first element is null, returns before anything is added or
        // filtered.
        val first = items.firstOrNull() ?: return
        // The first element alone picks the kind; filterIsInstance then silently drops elements of
        // any other type.
        if (first is ItemInfo) {
            this.items.addAll(
                items.asSequence().filterIsInstance<ItemInfo>()
                    .map<ItemInfo, LocalizedNameInfo> { info ->
                        LocalizedNameInfo(
                            info.name, info.colloquialName, info, info, info.id,
                            SORT_ITEM,
                        )
                    },
            )
            // Adds a blank entry with id -1 and no info object; applyFilters skips it on item
            // pages because its view is null.
            this.items.add(LocalizedNameInfo("", null, null, null, -1, SORT_ITEM))
        } else if (first is ChampionInfo2) {
            this.items.addAll(
                items.asSequence().filterIsInstance<ChampionInfo2>()
                    .map<ChampionInfo2, LocalizedNameInfo> { info ->
                        LocalizedNameInfo(
                            info.name, null, info, info, info.id,
                            SORT_CHAMPION,
                        )
                    },
            )
        } else if (first is IconEntry) {
            this.items.addAll(
                items.asSequence().filterIsInstance<IconEntry>()
                    .filter { true }
                    .map<IconEntry, LocalizedNameInfo> { info ->
                        LocalizedNameInfo(
                            info.name, null, info, info, info.itemId,
                            SORT_ICON,
                        )
                    },
            )
        } else if (first is Perk) {
            this.items.addAll(
                items.asSequence().filterIsInstance<Perk>()
                    .map<Perk, LocalizedNameInfo> { info ->
                        LocalizedNameInfo(
                            info.name, null, info, info, info.id,
                            SORT_PERK,
                        )
                    },
            )
        } else if (first is TftChampionInfo) {
            // TFT ids come from infoSource by key; an unknown key makes checkNotNull throw
            // IllegalStateException. These entries carry SORT_TFT plus a per-kind constant that
            // matches the TFT view types.
            this.items.addAll(
                items.asSequence().filterIsInstance<TftChampionInfo>()
                    .map { info: TftChampionInfo ->
                        LocalizedNameInfo(
                            info.name, null, info, info,
                            checkNotNull(controller.infoSource.getIdByKey(info.key))
                                .toInt(),
                            SORT_TFT, SORT_TFT_CHAMPION,
                        )
                    },
            )
        } else if (first is TftTraitInfo) {
            this.items.addAll(
                items.asSequence().filterIsInstance<TftTraitInfo>()
                    .map { info: TftTraitInfo ->
                        LocalizedNameInfo(
                            info.name, null, info, info,
                            checkNotNull(controller.infoSource.getIdByKey(info.key))
                                .toInt(),
                            SORT_TFT, SORT_TFT_TRAIT,
                        )
                    },
            )
        } else if (first is TftItemInfo) {
            this.items.addAll(
                items.asSequence().filterIsInstance<TftItemInfo>()
                    .map { info: TftItemInfo ->
                        LocalizedNameInfo(
                            info.name, null, info, info,
                            checkNotNull(controller.infoSource.getIdByKey(info.key))
                                .toInt(),
                            SORT_TFT, SORT_TFT_ITEM,
                        )
                    },
            )
        } else {
            // Nothing is added for an unknown type, but applyFilters below still runs.
            Log.e(
                "ViewPagerController",
                "Unsupported item type: " + first.javaClass.canonicalName,
            )
        }
        applyFilters()
    }

    fun applyFilters() {
        // Cleared first so the tag set reflects only this pass; it is cleared even when the early
        // return below happens.
        controller.seenPages.clear()
        if (items.size == 0) return

        // A local copy so the nullable var property can be smart-cast in the checks below.
        val query = query

        // The arena set is used only by the "HideArenaItems" tag.
        val allowedRunes = controller.runesSource
            .getItemSet("30/CHERRY")
        // The page kind is taken from the first entry, so every entry in `items` is assumed to be
        // of the same kind.
        val isLeaguePage = items[0].view is ItemInfo
        if (isLeaguePage) {
            // All and SwiftPlay leave the result null, so no mode restriction applies; every other
            // mode names an item set to look up.
            var allowedItems = when (gameModeFilter) {
                GameModeFilter.All, GameModeFilter.SwiftPlay -> null
                GameModeFilter.Classic -> "11/CLASSIC"
                GameModeFilter.Aram -> "12/ARAM"
                GameModeFilter.Urf -> "11/URF"
                GameModeFilter.Cherry -> "30/CHERRY"
            }?.let { controller.runesSource.getItemSet(it) }
            for (item in items) {
                val info = item.view as ItemInfo? ?: continue
                // An empty or null query shows everything. For example, query "blade" matches any
                // item whose nameLower contains "blade", even if its colloquialName does not.
                var visible: Boolean =
                    query == null || query.isEmpty() || info.nameLower.contains(query) ||
                            info.colloquialName?.contains(query) == true
                val tags = info.tags
                val itemId = info.id
                // Special tag names test item properties or the arena set instead of the item's
                // own tags; any other name must appear in `tags`.
                if (visible && !tagFilters.isEmpty()) {
                    outer@ for (tag in tagFilters) {
                        when (tag) {
                            "Mythic" -> if (!info.isMythic()) {
                                visible = false
                                break@outer
                            }

                            "Legendary" -> if (!info.isEpic()) {
                                visible = false
                                break@outer
                            }

                            "HideOrnnItems" -> if (info.isStackable) {
                                visible = false
                                break@outer
                            }

                            "HideArenaItems" -> if (allowedRunes.contains(itemId)) {
                                visible = false
                                break@outer
                            }

                            "HideSwarmItems" -> if (tags.contains("Swarm")) {
                                visible = false
                                break@outer
                            }

                            else -> if (!tags.contains(tag)) {
                                visible = false
                                break@outer
                            }
                        }
                    }
                }
                // The mode restriction runs last, and only on items that passed the query and tag
                // filters.
                if (visible && allowedItems != null) {
                    visible = allowedItems.contains(itemId)
                }
                if (visible) {
                    // Updates `selector` in place instead of rebuilding it: passing items are
                    // added, failing ones removed.
                    selector.add(item)
                    // Collects the tags of visible items only, so the sheet offers just the tags
                    // that can still match.
                    val seenTags = controller.seenPages
                    for (tag in tags) {
                        if (!seenTags.contains(tag)) {
                            seenTags.add(tag)
                        }
                    }
                    // Mythic and Legendary are derived from the item, not from its tag set
                    if (info.isMythic()) {
                        seenTags.add("Mythic")
                    }
                    if (info.isEpic()) {
                        seenTags.add("Legendary")
                    }
                } else {
                    selector.remove(item)
                }
            }
            // The sheet is shown on every item-page filter pass, then handed the tags collected
            // above.
            val sheet =
                controller.overlay.value
            sheet.show()
            sheet.binding.filterView.setAvailableTags(controller.seenPages)
        } else {
            // Pages other than item pages apply only the query; tag and mode filters are ignored
            // there.
            if (query == null || query.isEmpty()) {
                for (item in
                items.asSequence()
                    .filter { true }) {
                    // SortedList.addAll with mayModifyInput false copies the one-element array
                    // rather than sorting it in place.
                    selector.addAll(arrayOf<LocalizedNameInfo?>(item), false)
                }
            } else {
                for (item in items.asSequence().filter { true }) {
                    // Case-sensitive: with query "ash", "Ashe" is removed but "Flash" stays.
                    if (item.displayName.contains(query)) {
                        selector.add(item)
                    } else {
                        selector.remove(item)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return selector.size()
    }

    override fun getItemViewType(position: Int): Int {
        // The entry's maxLevel is used as the view type, which onCreateViewHolder and
        // onBindViewHolder switch on.
        return selector.get(position).maxLevel
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val h = viewHolder as BaseItemViewHolder
        val item = selector.get(position)
        // Entries with level 0 or below keep their cell but are hidden, so the layout keeps the
        // slot.
        if (item.level <= 0) {
            h.itemView.setVisibility(View.INVISIBLE)
        } else {
            h.itemView.setVisibility(View.VISIBLE)
            UiUtils.loadImage(
                h.iconView,
                item.image,
                ActionFunction(15),
            )
            // The name is parsed as HTML, then icon tags in it are replaced in place by
            // IconSpanner.
            val label = SpannableStringBuilder().append(DensityUtils.fromHtml(item.name))
            IconSpanner.replaceIconTags(this.context, label)
            h.labelView.text = label
            val `object` = item.view
            when (getItemViewType(position)) {
                SORT_CHAMPION -> {
                    viewHolder as TextViewHolder
                    val info = `object` as ChampionInfo2
                    // A stat of -1 shows the unknown-stat string instead of the number.
                    if (info.primaryStat == -1) {
                        viewHolder.titleView.text = context.getString(R.string.stat_unknown)
                    } else {
                        viewHolder.titleView.text =
                            SpanFormatter.getDecimalFormat().format(info.primaryStat)
                    }
                    if (info.secondaryStat == -1) {
                        viewHolder.valueView.text = context.getString(R.string.stat_unknown)
                    } else {
                        viewHolder.valueView.text =
                            SpanFormatter.getDecimalFormat().format(info.secondaryStat)
                    }
                }

                SORT_ITEM -> {
                    h.iconView.setBackgroundResource(R.drawable.perk_stone)
                }

                SORT_TFT_CHAMPION -> {
                    val h2 = h as TftItemViewHolder
                    val `i` = `object` as TftChampionInfo
                    // Cost picks both the tier color and the tier icon background; the cost label
                    // and the second icon share that color.
                    val color = TftUtil.getTierColor(context, `i`.cost)
                    h2.iconView.setBackgroundResource(TftUtil.getTierIconRes(`i`.cost))
                    h2.costView.text = `i`.cost.toString()
                    h2.costView.setBackgroundColor(color)
                    h2.iconView2.setBackgroundColor(color)
                }

                else -> {}
            }
            // Set on every bind, so a recycled view always dispatches the entry it currently
            // shows.
            h.rootView.setOnClickListener(ClickDispatcher(controller, 0, item))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        // Champion and the three TFT view types get their own layouts; items, perks and icons fall
        // through to the shared icon layout.
        when (viewType) {
            SORT_CHAMPION -> {
                val v = controller.inflater.inflate(R.layout.list_item_champ, viewGroup, false)
                viewHolder = TextViewHolder(v)
            }

            SORT_TFT_CHAMPION -> {
                // Its own cell layout: list_item_tft_champion is the TFT champions list's row, of
                // another shape.
                val v =
                    controller.inflater.inflate(R.layout.list_item_encyclopedia_tft_champion, viewGroup, false)
                val h = TftItemViewHolder(v)
                // setCompoundDrawables uses the drawable's bounds as given, so the star is sized
                // to 8 dp square first; if the drawable is missing, the cost label is left without
                // one.
                val d = (context.getDrawable(R.drawable.gold_star))
                if (d != null) {
                    d.setBounds(0, 0, DensityUtils.dp(8f).toInt(), DensityUtils.dp(8f).toInt())
                    h.costView.setCompoundDrawables(d, null, null, null)
                    h.costView.setCompoundDrawablePadding(DensityUtils.dpToPx(4f).toInt())
                }
                viewHolder = h
            }

            SORT_TFT_TRAIT -> {
                val v = controller.inflater.inflate(
                    R.layout.list_item_trait,
                    viewGroup,
                    false as Boolean,
                )
                viewHolder = BaseItemViewHolder(v)
            }

            SORT_TFT_ITEM -> {
                val v = controller.inflater.inflate(
                    R.layout.list_item_tft_item,
                    viewGroup,
                    false as Boolean,
                )
                viewHolder = BaseItemViewHolder(v)
            }

            else -> {
                val v =
                    controller.inflater.inflate(R.layout.list_item_icon, viewGroup, false as Boolean)
                viewHolder = BaseItemViewHolder(v)
            }
        }
        // Every branch above assigns a holder, so this check never fails.
        checkNotNull(viewHolder)
        return viewHolder
    }

    public companion object {
        // Sort groups; each also serves as the default view type of its entries
        private val SORT_CHAMPION: Int = 0
        private val SORT_ITEM: Int = 1
        private val SORT_PERK: Int = 2
        private val SORT_ICON: Int = 3
        private val SORT_TFT: Int = 4

        // View types of the TFT entries
        private val SORT_TFT_TRAIT: Int = 9001
        private val SORT_TFT_CHAMPION: Int = 9002
        private val SORT_TFT_ITEM: Int = 9003
    }
}
