/*
 * Shows pro-build match rows followed by one footer row in a RecyclerView; each match row shows
 * either a summary or full build details. update diffs the new list against the current one. If a
 * RecyclerViewLayoutPreloader is still filling, update first waits in a coroutine until it reports
 * done, so onCreateViewHolder can hand out its prepared holders before inflating new ones.
 * onBindViewHolder applies the expanded or collapsed layout, then bindContent fills the summary,
 * and bindExpandedDetails adds the rest for expanded rows only. Click listeners are set again on
 * each bind, because holders are recycled between matches.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.build.ui.BuildLayoutBuilder
import app.champion.ui.BuildViewHolder
import app.champion.ui.EmptyItem
import app.champion.ui.EncyclopediaOpenListener
import app.champion.ui.ItemEncyclopediaClickListener
import app.champion.ui.MatchItem
import app.champion.ui.ProbuildBuildMenuCallback
import app.champion.ui.ProbuildClickHandler
import android.os.Bundle
import app.util.UiHelpers
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import fragments.FragmentShower
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.util.RecyclerViewLayoutPreloader
import app.ui3.SpanFormatter
import app.ui3.populateImageGrid
import app.callbacks.ActionFunction
import androidx.navigation.fragment.findNavController
import app.champion.ui.ChampionNavGraphAction
import app.functions.ThreeArgFunction
import app.perks.Perk
import coil.imageLoader
import coil.request.ImageRequest
import app.ui3.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.util3.MathUtils
import app.platform.HostContext
import app.ui3.DensityUtils
import app.ui.EmptyItemViewHolder
import com.dormetec.fenteria.R

class ChampionInfoAdapter(
    val fragment: ProbuildsFragment,
    val context: HostContext
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    var items: List<Any> = emptyList()
    var coroutineScope: CoroutineScope? = null
    var recyclePool: RecyclerViewLayoutPreloader? = null
    /**
     * Twice the default padding, in pixels; bindExpandedDetails subtracts it from the separator
     * width before sizing the build item icons.
     */
    val itemPadding = context.resources.getDimensionPixelOffset(R.dimen.champions_padding_default) * 2
    val summonerClickListener = ItemEncyclopediaClickListener(fragment)
    // A rune tap opens its encyclopedia page in a dialog (ViewHolderBinder kind 13).
    val perkClickListener = ThreeArgFunction { _, _, p3 ->
        val perk = p3 as Perk
        // Taps are ignored while the fragment is not added, since showing the dialog needs its
        // parentFragmentManager; the third argument must be a Perk or the cast throws.
        if (fragment.isAdded) {
            val dialog = UiHelpers.newEncyclopediaDialog(EncyclopediaFragment.PageType.Perks, "type")
            val bundle = Bundle().apply {
                putInt("id", perk.id)
                putSerializable("type", EncyclopediaFragment.PageType.Perks)
                putString("hint", null)
                putBoolean("isDialog", true)
            }
            // This bundle replaces any arguments the dialog was created with; it names the rune by
            // id and marks the page as shown in a dialog.
            dialog.arguments = bundle
            FragmentShower.showDialog(dialog, fragment.parentFragmentManager, "sa")
        }
        Unit
    }
    val tagClickListener = ProbuildClickHandler(fragment, 0)

    fun update(newItems: List<Any>) {
        // Either field may be null; then the diff runs at once without waiting.
        val pool = this.recyclePool
        val scope = this.coroutineScope
        // While the preloader is still filling, the update is deferred: the coroutine yields until
        // done turns true, then calls update again, which now passes this check. Each deferred
        // call keeps its own list, so when several are pending, the last one to run decides what
        // is shown.
        if (scope != null && pool != null && !pool.done) {
            scope.launch {
                // wait until the preloaded view holders are ready
                while (!pool.done) {
                    yield()
                }
                update(newItems)
            }
            return
        }

        val oldItems = items
        // A match row is the same row when its match id matches; the empty row is one row.
        val callback = object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val a = oldItems[oldPosition]
                val b = newItems[newPosition]
                return if (a is MatchItem && b is MatchItem) a.matchDetails.id == b.matchDetails.id else a === b
            }
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val a = oldItems[oldPosition]
                val b = newItems[newPosition]
                // Besides equality, the expanded flag must agree, so a row whose flag differs
                // between the two lists is rebound.
                return a == b && (a !is MatchItem || a.expanded == (b as MatchItem).expanded)
            }
        }
        val result = DiffUtil.calculateDiff(callback)
        // items must hold the new list before dispatching, because the binds triggered by
        // dispatchUpdatesTo read rows from it.
        items = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Layout ids double as view types; any item other than a MatchItem or the EmptyItem singleton
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is MatchItem -> R.layout.pool_viewholder
            EmptyItem.INSTANCE -> R.layout.esports_game_footer
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = this.inflater

        if (viewType == R.layout.pool_viewholder) {
            val pool = this.recyclePool
            // A preloaded holder is taken only once the preloader is done and still has one left;
            // pop removes it, so each prepared holder is handed out once and later rows inflate
            // their own.
            return if (pool != null && pool.done && pool.holders.isNotEmpty()) {
                pool.holders.pop() as RecyclerView.ViewHolder
            } else {
                val view = inflater.inflate(viewType, parent, false)
                BuildViewHolder(view)
            }
        } else if (viewType == R.layout.esports_game_footer) {
            val view = inflater.inflate(viewType, parent, false)
            return EmptyItemViewHolder(view)
        } else {
            throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is MatchItem) {
            val buildHolder = holder as BuildViewHolder
            val expanded = item.expanded

            // apply the expanded or collapsed layout
            if (expanded) {
                buildHolder.perksExpanded.applyTo(buildHolder.container)
            } else {
                buildHolder.perksCollapsed.applyTo(buildHolder.container)
            }

            // bindContent runs for every match row; bindExpandedDetails builds on it and also
            // fills the status text that bindContent clears.
            bindContent(buildHolder, item, expanded)
            if (expanded) {
                bindExpandedDetails(buildHolder, item)
            }

            // A tap on the row's separator expands or collapses its match details.
            buildHolder.separator.setOnClickListener {
                // The position is read at tap time, not captured at bind, since rows may have
                // moved; NO_POSITION means the holder no longer maps to a row.
                val pos = buildHolder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    (items[pos] as MatchItem).expanded = !(items[pos] as MatchItem).expanded
                    // The flag is flipped on the MatchItem in place, and the change without
                    // payload triggers a full bind that switches the layout. Because the object
                    // itself is mutated, a later update holding the same instance sees equal flags
                    // on both sides.
                    notifyItemChanged(pos)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // With payloads, the only work is reapplying the collapsed layout to a collapsed match
        // row; an expanded row is left as is, the footer is skipped and any other item throws.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = items[position]
            if (item is MatchItem) {
                val buildHolder = holder as BuildViewHolder
                val expanded = item.expanded
                if (!expanded) {
                    buildHolder.perksCollapsed.applyTo(buildHolder.container)
                }
            } else if (item != EmptyItem.INSTANCE) {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    private fun bindContent(holder: BuildViewHolder, item: MatchItem, expanded: Boolean) {
        val m = item.matchDetails

        val player = m.player
        val playerName = player?.name
        // A match with no player, or a player without a name, shows the fallback string.
        val displayName = playerName ?: fragment.getString(R.string.esm_no_kda)
        holder.titleText.text = displayName

        val statusText = holder.statText
        // Cleared here; only bindExpandedDetails writes the victory or defeat text, while the win
        // or loss background is set in both states.
        statusText.text = ""

        val now = System.currentTimeMillis()
        // A missing timestamp is treated as 0.
        val timestamp = m.ts ?: 0L
        val elapsed = MathUtils.min(now, timestamp)
        holder.subtitleText.text = DateUtils.getRelativeTimeSpanString(elapsed, now, 0L, 65536)

        // A win of null counts as a loss.
        if (m.win == true) {
            statusText.setBackgroundResource(R.drawable.bg_probuild_win)
        } else {
            statusText.setBackgroundResource(R.drawable.bg_probuild_loss)
        }

        val championLibrary = fragment.championRepository
        val opponentChampion = m.opponentChampion
        // When the opponent champion is found, its icon loads and the footer links to its page;
        // otherwise the placeholder loads through Coil, and any listener left from a recycled row
        // is removed.
        championLibrary.getChampion(opponentChampion)?.also { image ->
            UiUtils.loadImage(holder.championIcon, image, ActionFunction(21))
            // The opponent's champion page opens from the footer.
            holder.footer.setOnClickListener { fragment.findNavController().navigate(ChampionNavGraphAction(image.id, 0)) }
        } ?: run {
            val icon = holder.championIcon
            val imageLoader = icon.context.imageLoader
            val requestB = ImageRequest.Builder(icon.context)
            requestB.data(R.drawable.champion_placeholder)
            requestB.target(icon)
            imageLoader.enqueue(requestB.build())
            holder.footer.setOnClickListener(null)
        }

        // Must come after setOnClickListener, which makes the view clickable; this leaves the
        // footer responsive only in expanded rows.
        holder.footer.setClickable(expanded)

        // KDA formatting
        val kills = m.kills ?: 0
        val deaths = m.deaths ?: 0
        val assists = m.assists ?: 0
        // Missing counts show as 0: kills 3, deaths null and assists 7 give 3 / 0 / 7.
        val spannable = "$kills / $deaths / $assists"
        holder.kdaText.text = spannable

        // summoner spells
        val spells = m.sums ?: emptyList()
        // Spell ids fill spellIcons in order. In collapsed rows an icon is only made unclickable,
        // so a listener left from an earlier expanded bind stays attached but inactive.
        for (i in spells.indices) {
            val summonerId = spells[i]
            val summonerLibrary = fragment.summonerSpellCache
            val image = summonerLibrary.getSumById(summonerId)
            UiUtils.loadImage(holder.spellIcons[i], image, ActionFunction(21))
            if (expanded) {
                holder.spellIcons[i].setOnClickListener(
                    EncyclopediaOpenListener(summonerId, fragment, 0)
                )
            } else {
                holder.spellIcons[i].setClickable(false)
            }
        }

        // items
        val items = m.items ?: emptyList()
        // This local list shadows the adapter's items. Only as many ids as there are icons are
        // bound; extra ids are dropped.
        val count = items.size
        val imageViews = holder.itemIcons
        val minCount = Math.min(count, imageViews.size)

        for (i in 0 until minCount) {
            val itemId = items[i]
            // An id of 0 marks an empty slot: no image, the empty-slot placeholder and no clicks.
            if (itemId == 0) {
                val icon = imageViews[i]
                val imageLoader = icon.context.imageLoader
                val requestB = ImageRequest.Builder(icon.context)
                requestB.data(null)
                requestB.target(icon)
                requestB.placeholder(R.drawable.ic_item_empty_slot)
                imageLoader.enqueue(requestB.build())
                imageViews[i].setClickable(false)
            } else {
                val itemLibrary = fragment.itemDatabase
                UiUtils.loadImage(
                    imageViews[i],
                    itemLibrary.getItem(itemId),
                    ActionFunction(21)
                )
                if (expanded) {
                    imageViews[i].setOnClickListener(EncyclopediaOpenListener(itemId, fragment, 1))
                } else {
                    imageViews[i].setClickable(false)
                }
            }
        }

        // Icons past the bound ids are reset to the empty slot, so a recycled holder does not keep
        // the previous match's items; for example, 4 ids and 6 icons reset icons 4 and 5.
        if (minCount < imageViews.size) {
            for (i in minCount until imageViews.size) {
                val icon = imageViews[i]
                val imageLoader = icon.context.imageLoader
                val requestB = ImageRequest.Builder(icon.context)
                requestB.data(null)
                requestB.target(icon)
                requestB.placeholder(R.drawable.ic_item_empty_slot)
                imageLoader.enqueue(requestB.build())
                imageViews[i].setClickable(false)
            }
        }
    }

    private fun bindExpandedDetails(holder: BuildViewHolder, item: MatchItem) {
        val m = item.matchDetails
        val championLibrary = fragment.championRepository

        // The click only navigates when championId is not null.
        val championImage = championLibrary.getChampion(m.championId)
        UiUtils.loadImage(holder.detailChampionIcon, championImage, ActionFunction(21))
        // The player's own champion page opens from the detail icon.
        holder.detailChampionIcon.setOnClickListener { m.championId?.let { fragment.findNavController().navigate(ChampionNavGraphAction(it, 0)) } }

        // Replaces the empty status text from bindContent with the victory or defeat label.
        val statusText = if (m.win == true) {
            fragment.getString(R.string.esm_victory)
        } else {
            fragment.getString(R.string.esm_defeat)
        }
        val textView = holder.statText
        textView.text = statusText
        if (m.win == true) {
            textView.setBackgroundResource(R.drawable.bg_probuild_win)
        } else {
            textView.setBackgroundResource(R.drawable.bg_probuild_loss)
        }

        // The duration is split as seconds, with null counted as 0; for example, 1865 gives 31
        // minutes and 5 seconds for the format string.
        val totalSeconds = m.gameDuration ?: 0L
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        val gameDurationText = context.getString(R.string.probuild_game_duration, minutes, seconds)
        holder.goldText.text = gameDurationText

        val itemLibrary = fragment.itemDatabase
        val fragmentManager = fragment.childFragmentManager
        val width = DensityUtils.dpToPx(40.0f).toInt()
        val gap = DensityUtils.dpToPx(4.0f).toInt()
        val container = holder.extraContainer
        // firstItems are laid out as a grid of 40 dp cells with 4 dp gaps.
        val itemsFirst = item.firstItems as List<Number>
        populateImageGrid(context, itemLibrary, container, itemsFirst, fragmentManager, width, gap)

        // compute separator width
        val separator = holder.separator
        val separatorWidth = separator.getWidth()
        var effectiveWidth = separatorWidth
        // A width of 0, as before the row's first layout, is replaced by measuring the whole item
        // view at screen width minus its horizontal margins and reading the separator's measured
        // width. The item view's layout params must be MarginLayoutParams, or the cast throws.
        if (separatorWidth == 0) {
            val screenWidth = DensityUtils.screenWidth(fragment.requireContext())
            val layoutParams = holder.itemView.getLayoutParams()
            val margin = layoutParams as ViewGroup.MarginLayoutParams
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                screenWidth - margin.leftMargin - margin.rightMargin,
                View.MeasureSpec.EXACTLY
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            holder.itemView.measure(widthSpec, heightSpec)
            effectiveWidth = separator.getMeasuredWidth()
        }

        // The icon size splits the usable width into whole 36 dp columns. For example, a 1000 px
        // width minus 64 px itemPadding leaves 936; with 36 dp at 108 px, that gives 8 columns of
        // 117 px. If not even one column fits, 40 dp is used.
        val itemWidth = effectiveWidth - itemPadding
        val columnWidth = DensityUtils.dpToPx(36.0f)
        val cols = (itemWidth / columnWidth).toInt()
        val divisor = if (cols == 0) {
            DensityUtils.dpToPx(40.0f).toInt()
        } else {
            itemWidth / cols
        }

        val builtItemLibrary = fragment.itemDatabase
        // All fields are set before rebuild, which lays out item.items in itemsContainer; taps on
        // them go to summonerClickListener.
        val builder = BuildLayoutBuilder(context, builtItemLibrary)
        builder.parent = holder.itemsContainer
        builder.items = item.items
        builder.selectionHandler = summonerClickListener
        builder.itemSize = divisor
        builder.rebuild()

        // skills
        val skillOrder = m.skillOrder
        // The skill list is copied into an IntArray; a null list passes null on.
        val intArray = skillOrder?.let { list ->
            val result = IntArray(list.size)
            for (j in list.indices) result[j] = list[j]
            result
        }
        holder.skillSequence.setSkillSequence(intArray)

        // perks
        val perksView = holder.perks
        // The click listener is attached before the perk build is set.
        perksView.onPerkClickListener = perkClickListener
        perksView.setPerkBuild(m.perks)

        // share/popup
        val menuCallback = ProbuildBuildMenuCallback(fragment, this, m, item.buildOrder as ArrayList<MutableList<Any>>)
        // A tap on the skills divider acts as a tap on the menu button, so both open the same
        // menu.
        holder.skillsDivider.setOnClickListener { holder.menuButton.performClick() }

        // Requires the fragment to be attached to an activity; otherwise the !! throws.
        val activity = fragment.activity!!
        BuildPopupMenuHelper.bindMenuClick(activity, holder.menuButton, menuCallback)

        // tag chip
        val labelText = holder.labelText
        // The match is stored as the view's tag, so the one tagClickListener shared by every row
        // has the tapped match available from the view.
        labelText.tag = m
        labelText.setOnClickListener(tagClickListener)
    }
}
