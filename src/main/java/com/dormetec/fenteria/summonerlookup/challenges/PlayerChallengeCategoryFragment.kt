/*
 * Shows one challenge category of a player as a scrolling grid or list. The fragment reads a
 * category id from its arguments and takes the view model of its parent tabbed fragment. It then
 * passes three live streams to the adapter: the challenge pages, the player's stats keyed by
 * challenge id, and the filter text. Each adapter setter stores its value and rebuilds a flat list
 * of title, grid and list items from the current page's data kind, then diffs it against the old
 * list. Nothing is shown until a page has arrived, but stats and filter that arrive earlier are
 * kept and used at that point.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenges.Challenge
import app.challenges.ChallengeCatalog
import coil.load
import colors.ContextColors
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPlayerChallengeCategoryBinding
import databinding.GridItemChallengeBinding
import databinding.ListItemChallengeBinding
import databinding.StickyItemTitleBinding
import download.ApiClient
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Date
import javax.inject.Inject
import app.ui3.BindingViewHolder
import app.ui3.DensityUtils
import app.util3.AppUtils
import app.ui4.GridItemDecoration

@AndroidEntryPoint
class PlayerChallengeCategoryFragment : Hilt_PlayerChallengeCategoryFragment<FragmentPlayerChallengeCategoryBinding>() {
    /**
     * Injected by Hilt before onViewCreated runs. It is used both by the adapter and by
     * onViewCreated.
     */
    @Inject lateinit var challengeLibrary: ChallengeCatalog

    /**
     * Stays null if the parent fragment is not a PlayerChallengesTabbedFragment, so every use goes
     * through a safe call.
     */
    private var adapter: ChallengePageAdapter? = null

    companion object {
        /**
         * Bundle key for the category id. If it is missing, Bundle.getLong returns 0, and then
         * only a page with categoryId 0 would match.
         */
        private const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call runs first, before this method inflates its own binding.
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = FragmentPlayerChallengeCategoryBinding.inflate(inflater, container, false)
        // Stores the binding so that the inherited binding property resolves to it. The property
        // is read on the next line and in onViewCreated.
        setBinding(binding)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picks which of the parent's pages this fragment shows. The observers below ignore every
        // page whose categoryId differs.
        val categoryId = requireArguments().getLong(ARG_CATEGORY_ID)
        // Without the tabbed parent there is no view model, so the fragment returns early, leaving
        // the list empty and registering no observers.
        val parent = (parentFragment as? PlayerChallengesTabbedFragment) ?: return
        val context = requireContext()

        // The click handler is built around the parent fragment, so a tap on a challenge is passed
        // to code that owns the tabs.
        adapter = ChallengePageAdapter(context, challengeLibrary, PlayerChallengeInfoHandler(parent))

        binding.recyclerView.apply {
            // The item views never change the RecyclerView's own size, so a change to the list
            // does not force a full relayout.
            setHasFixedSize(true)
            adapter = this@PlayerChallengeCategoryFragment.adapter

            val space = this@PlayerChallengeCategoryFragment.resources.getDimensionPixelSize(R.dimen.player_challenges_grid_space)
            // 8 dp converted to pixels for the current display density, used as bottom padding by
            // the item decoration.
            val bottomPadding = DensityUtils.dpToPx(8f).toInt()
            addItemDecoration(GridItemDecoration(bottomPadding, true, false, false))

            // The space dimension from resources goes to the autofit manager, which works out the
            // span count from it.
            val layoutManager = GridAutofitLayoutManager(requireContext(), space)

            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter uses -1 to mean "whole row". Before the adapter exists, every
                    // position gets a span of 1.
                    val size = this@PlayerChallengeCategoryFragment.adapter?.getSpanSize(position) ?:  1
                    return if (size == -1) {
                        // Example: with spanCount 3, a title or list item spans 3 columns, while
                        // each grid item spans 1, so three sit side by side.
                        layoutManager.spanCount
                    } else {
                        size
                    }
                }
            }

            this.layoutManager = layoutManager
        }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // restart when it is recreated, without leaking the old binding.
        parent.viewModel.challengePages.observe(viewLifecycleOwner) { pages ->
            val page = pages?.firstOrNull { it.categoryId == categoryId } ?: return@observe

            // Reset the scroll position when the page switches to a different kind of data
            val typeClass = adapter?.challengePage?.data?.javaClass
            // Compares the runtime classes of the old and new page data. A switch, for example
            // from group data to rarity data, changes the whole layout, so the list jumps back to
            // the top. An update of the same kind keeps the scroll position.
            if (typeClass != page.data.javaClass) {
                binding.recyclerView.scrollToPosition(0)
            }

            // Applied after the scroll check, because the check reads the adapter's previous page.
            adapter?.setChallengePage(page)
        }
        parent.viewModel.playerChallengeDict.observe(viewLifecycleOwner) { challengeDict ->
            if (challengeDict != null) {
                // A null map is ignored, so the last known stats stay on screen.
                adapter?.setPlayerChallengeDict(challengeDict)
            }
        }
        // A null or blank filter is passed through as is; both count as "no filter" when the items
        // are rebuilt.
        parent.viewModel.challengesFilterText.observe(viewLifecycleOwner) { filter ->
            adapter?.setFilter(filter)
        }
    }

    /**
     * Turns a ChallengePage plus player stats and filter text into a flat list of Item rows. Any
     * of the three setters rebuilds that list. Each Item subtype maps to its own layout, which is
     * also used as the view type.
     */
    class ChallengePageAdapter(
        private val context: Context,
        private val challengeLibrary: ChallengeCatalog,
        val onChallengeClicked: (Challenge, PlayerChallengeData.ChallengeStatWithTime?) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Readable from outside so the fragment can compare data kinds. It is changed only through
         * setChallengePage.
         */
        var challengePage: PlayerChallengesViewModel.ChallengePage? = null
            private set

        /**
         * Maps challenge id to the player's stat. A missing entry means the player has no stat for
         * that challenge, and it is drawn faded with zero points.
         */
        private var playerChallengeDict: Map<Long, PlayerChallengeData.ChallengeStatWithTime>? = null

        private var filterString: String? = null

        private val inflater = LayoutInflater.from(context)

        private var items = listOf<Item>()

        /**
         * Percent formatter with up to two decimals. A percentile of 0.0125 is formatted as about
         * 1.25%.
         */
        private val pf = NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
        }

        private val dateFormat = DateFormat.getDateInstance()

        /**
         * Match rule for the list-based page kinds: a null or blank filter matches everything.
         * Otherwise the challenge name must contain the filter text, ignoring case, so "kill"
         * matches "Killing Spree".
         */
        fun matchesFilter(challenge: Challenge): Boolean {
            val filter = filterString ?: return true
            if (filter.isBlank()) {
                return true
            }
            return challenge.name.contains(filter, true)
        }

        /**
         * Fills the shared views of a grid or list row. Views that exist only in one layout are
         * nullable: subtitle is passed only for list rows; layout, levelText and levelIcon only
         * for grid rows.
         */
        fun bindChallenge(
            challengeInfo: Challenge,
            challengeStat: PlayerChallengeData.ChallengeStatWithTime?,
            root: com.google.android.material.card.MaterialCardView,
            image: com.google.android.material.imageview.ShapeableImageView,
            title: android.widget.TextView,
            icon: android.widget.ImageView,
            valueText: android.widget.TextView,
            subtitle: android.widget.TextView?,
            indicator: com.google.android.material.progressindicator.CircularProgressIndicator,
            background: android.view.View,
            layout: android.widget.LinearLayout?,
            levelText: android.widget.TextView?,
            levelIcon: android.widget.ImageView?
        ) {
            // Uses the player's level if there is a stat. Otherwise it derives a level from the
            // first stage's value, and throws if the challenge has no stages. The result may still
            // be null, which is why Iron is used as the fallback for the icon URL.
            val level = challengeStat?.level ?: ChallengeLevel.lowestValue(requireNotNull(challengeInfo.stages?.firstOrNull()?.value).toInt())
            val iconId = ApiClient.getChallengeIconUrl(challengeInfo.id, level ?: ChallengeLevel.Iron)

            image.load(iconId)

            if (challengeStat != null) {
                val points = challengeLibrary.getPointsForLevel(challengeStat.level)
                valueText.text = points.toString()
                root.alpha = 1f

                // The next stage is the first one whose threshold is above the player's value. If
                // there is none, the top stage is reached and the ring is hidden rather than shown
                // full.
                val nextStage = challengeInfo.stages?.firstOrNull { it.threshold > challengeStat.value }
                if (nextStage == null) {
                    indicator.visibility = View.INVISIBLE
                } else {
                    indicator.visibility = View.VISIBLE
                    // Progress toward that next threshold, as a fraction times 1000.
                    indicator.progress = (challengeStat.value / nextStage.threshold * 1000).toInt()
                }

                // The time-earned page shows the achieved date under the title. Every other page
                // shows the player's top-percent rank instead.
                if (challengePage?.data is PlayerChallengesViewModel.ChallengeTimeEarnedData) {
                    val achievedTime = challengeStat.achievedTime
                    if (achievedTime != null) {
                        subtitle?.visibility = View.VISIBLE
                        subtitle?.text = dateFormat.format(Date(achievedTime))
                    } else {
                        subtitle?.visibility = View.GONE
                    }
                } else {
                    subtitle?.visibility = View.VISIBLE
                    subtitle?.text = context.getString(R.string.in_the_top_percent, pf.format(challengeStat.percentile))
                }
            } else {
                valueText.text = "0"
                // A challenge with no player stat is drawn faded at 45% opacity, with an empty
                // ring and no subtitle.
                root.alpha = 0.45f
                indicator.visibility = View.VISIBLE
                indicator.progress = 0
                subtitle?.visibility = View.GONE
            }

            background.background = ContextColors.getDrawable(context, R.drawable.player_challenges_shiny_level_background)
            val color = ContextColors.getColor(context, AppUtils.getLevelNameRes(level))
            // The shared shiny background is tinted with the colour of the resolved level, so one
            // drawable serves every tier.
            background.backgroundTintList = ColorStateList.valueOf(color)

            title.text = challengeInfo.name
            challengeInfo.bindChallengeIcon(icon, null)

            val titleReward = challengeInfo.titleReward

            // The title-reward row is set to INVISIBLE rather than GONE when there is no reward,
            // so grid cells keep the same height.
            if (titleReward != null) {
                layout?.visibility = View.VISIBLE
                // The dot colour comes from the rank the reward needs, not from the player's
                // current level.
                val titleLevel = ChallengeLevel.lowestValue(titleReward.rankNeeded)
                if (levelText != null) {
                    val titleJson = challengeLibrary.getTitleByKey(titleReward.key)
                    // Falls back to a generic "unknown title" text when the catalog has no entry
                    // for the reward key.
                    levelText.text = titleJson?.name ?: context.getString(R.string.unknown_title)
                }
                if (levelIcon != null) {
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.OVAL
                    drawable.setColor(ContextColors.getColor(context, AppUtils.getLevelDescriptionRes(titleLevel)))
                    levelIcon.setImageDrawable(drawable)
                }
            } else {
                layout?.visibility = View.INVISIBLE
            }

            // A new listener is set on every bind, so a recycled view always reports the challenge
            // and stat it now shows.
            root.setOnClickListener(ChallengeStatClickListener(this@ChallengePageAdapter, challengeInfo, challengeStat))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // The layout resource id doubles as the view type, so onCreateViewHolder can inflate
            // it directly.
            return when (items[position]) {
                is Item.GridChallengeItem -> R.layout.grid_item_challenge
                is Item.ListChallengeItem -> R.layout.list_item_challenge
                is Item.TitleItem -> R.layout.sticky_item_title
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view is inflated without attaching, because the RecyclerView attaches it itself.
            val view = inflater.inflate(viewType, parent, false)
            when (viewType) {
                R.layout.grid_item_challenge -> {
                    return BindingViewHolder(GridItemChallengeBinding.bind(view))
                }
                R.layout.list_item_challenge -> {
                    return BindingViewHolder(ListItemChallengeBinding.bind(view))
                }
                R.layout.sticky_item_title -> {
                    return BindingViewHolder(StickyItemTitleBinding.bind(view))
                }
                else -> throw IllegalStateException("Unknown view type $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is Item.GridChallengeItem -> {
                    (holder as BindingViewHolder<GridItemChallengeBinding>).binding.apply {
                        // Grid cells have no subtitle view, so null is passed and the subtitle
                        // steps are skipped.
                        bindChallenge(item.challengeInfo, item.challengeStat, root, image, title, icon, valueText, null, indicator, background, layout, levelText, levelIcon)
                    }
                }
                is Item.ListChallengeItem -> {
                    (holder as BindingViewHolder<ListItemChallengeBinding>).binding.apply {
                        // List rows have no title-reward views, so those three arguments are null.
                        bindChallenge(item.challengeInfo, item.challengeStat, root, image, title, icon, valueText, subtitle, indicator, background, null, null, null)
                    }
                }
                is Item.TitleItem -> {
                    (holder as BindingViewHolder<StickyItemTitleBinding>).binding.title.text = item.title
                }
            }
        }

        fun setChallengePage(value: PlayerChallengesViewModel.ChallengePage) {
            challengePage = value
            setNewItems()
        }

        fun setPlayerChallengeDict(value: Map<Long, PlayerChallengeData.ChallengeStatWithTime>) {
            playerChallengeDict = value
            setNewItems()
        }

        fun setFilter(filterString: String?) {
            this.filterString = filterString
            setNewItems()
        }

        /**
         * Rebuilds the whole item list from the current page, filter and stats, then diffs it
         * against the old list. It does nothing until a page has been set. Group and tier pages
         * produce titled sections of grid items. Rarity and time-earned pages produce plain list
         * rows in the page's order. Leaderboard pages produce up to two titled sections of list
         * rows.
         */
        fun setNewItems() {
            val cp = challengePage ?: return

            val data = cp.data
            val items = mutableListOf<Item>()

            if (data is PlayerChallengesViewModel.ChallengeGroupData) {
                var challengeGroups = data.challengeGroups
                // Grouped pages filter each group's challenge ids by name, then drop groups left
                // empty, so no header appears without items under it.
                if (!filterString.isNullOrBlank()) {
                    // Takes a local copy of the property for use inside the lambda below.
                    val filterString = filterString
                    val newChallengeGroups = mutableListOf<PlayerChallengesViewModel.ChallengeGroup>()
                    for (group in challengeGroups) {
                        val newChallenges = mutableListOf<Long>()
                        group.challenges.forEach { challengeId ->
                            val cj = challengeLibrary.getChallengeById(challengeId)
                            // An id missing from the catalog gives null here, so it never matches
                            // the filter and is dropped.
                            if (cj?.name?.contains(filterString!!, true) == true) {
                                newChallenges.add(challengeId)
                            }
                        }
                        newChallengeGroups.add(group.copy(challenges = newChallenges))
                    }
                    challengeGroups = newChallengeGroups.filter {
                        it.challenges.isNotEmpty()
                    }
                }
                challengeGroups.forEach { grp ->
                    val parentJson = challengeLibrary.getChallengeById(grp.parentChallengeId)
                    // A group whose parent is not in the catalog is titled "All". The header key
                    // is still the parent id, so diffing stays stable.
                    if (parentJson == null) {
                        items.add(Item.TitleItem(context.getString(R.string.all), grp.parentChallengeId))
                    } else {
                        items.add(Item.TitleItem(parentJson.name, parentJson.id))
                    }
                    grp.challenges.forEach { challengeId ->
                        val challengeInfo = requireNotNull(challengeLibrary.getChallengeById(challengeId))
                        val challengeStat = playerChallengeDict?.get(challengeInfo.id)
                        items.add(Item.GridChallengeItem(challengeInfo.id, challengeStat, challengeInfo))
                    }
                }
            } else if (data is PlayerChallengesViewModel.ChallengeRarityData) {
                data.sortedChallenges.forEach { challengeId ->
                    val challengeInfo = challengeLibrary.getChallengeById(challengeId)
                    // Unknown ids and non-matching names are both skipped, so the list keeps the
                    // page's order with those rows left out.
                    if (challengeInfo == null || !matchesFilter(challengeInfo)) {
                        return@forEach
                    }
                    val challengeStat = playerChallengeDict?.get(challengeInfo.id)
                    items.add(Item.ListChallengeItem(challengeInfo.id, challengeStat, challengeInfo, "rarity"))
                }
            } else if (data is PlayerChallengesViewModel.ChallengeTierData) {
                var tierGroups = data.levelGroups
                if (!filterString.isNullOrBlank()) {
                    val filterString = filterString
                    val newTierGroups = mutableListOf<PlayerChallengesViewModel.LevelGroup>()
                    for (group in tierGroups) {
                        val newChallenges = mutableListOf<Long>()
                        group.challenges.forEach { challengeId ->
                            val challengeInfo = challengeLibrary.getChallengeById(challengeId)
                            if (challengeInfo?.name?.contains(filterString!!, true) == true) {
                                newChallenges.add(challengeId)
                            }
                        }
                        newTierGroups.add(group.copy(challenges = newChallenges))
                    }
                    tierGroups = newTierGroups.filter {
                        it.challenges.isNotEmpty()
                    }
                }
                tierGroups.forEach { grp ->
                    val key = AppUtils.getLevelIndex(grp.level).toLong()
                    val title = if (grp.level == null) {
                        context.getString(R.string.only_active_quests)
                    } else {
                        context.getString(AppUtils.getLevelLabelRes(grp.level))
                    }
                    items.add(Item.TitleItem(title, key))
                    grp.challenges.forEach { challengeId ->
                        val challengeInfo = requireNotNull(challengeLibrary.getChallengeById(challengeId))
                        val challengeStat = playerChallengeDict?.get(challengeInfo.id)
                        items.add(Item.GridChallengeItem(challengeInfo.id, challengeStat, challengeInfo))
                    }
                }
            } else if (data is PlayerChallengesViewModel.ChallengeTimeEarnedData) {
                data.sortedChallenges.forEach { challengeId ->
                    val challengeInfo = challengeLibrary.getChallengeById(challengeId)
                    if (challengeInfo == null || !matchesFilter(challengeInfo)) {
                        return@forEach
                    }
                    val challengeStat = playerChallengeDict?.get(challengeInfo.id)
                    items.add(Item.ListChallengeItem(challengeInfo.id, challengeStat, challengeInfo, "time_earned"))
                }
            } else if (data is PlayerChallengesViewModel.ChallengeLeaderboardData) {
                // Shared builder for the two leaderboard sections. It applies the same
                // skip-unknown and filter rule as the other list pages.
                fun buildLeaderboardItems(lst: List<Long>): ArrayList<Item> {
                    val items = ArrayList<Item>()

                    lst.forEach { challengeId ->
                        val challengeInfo = challengeLibrary.getChallengeById(challengeId)
                        if (challengeInfo == null || !matchesFilter(challengeInfo)) {
                            return@forEach
                        }
                        val challengeStat = playerChallengeDict?.get(challengeInfo.id)
                        items.add(Item.ListChallengeItem(challengeInfo.id, challengeStat, challengeInfo, "leaderboard"))
                    }

                    return items
                }

                val lblItems = buildLeaderboardItems(data.sortedChallengesWithLeaderboard)
                val noLblItems = buildLeaderboardItems(data.sortedChallengesWithoutLeaderboard)

                // A section header is added only if its section has rows. The fixed keys 0 and 1
                // keep the two headers apart when diffing.
                if (lblItems.isNotEmpty()) {
                    items.add(Item.TitleItem(context.getString(R.string.with_leaderboards), 0))
                    items.addAll(lblItems)
                }
                if (noLblItems.isNotEmpty()) {
                    items.add(Item.TitleItem(context.getString(R.string.without_leaderboards), 1))
                    items.addAll(noLblItems)
                }
            }

            // Captured before the new list is assigned, so the callback compares the previous
            // contents with the rebuilt ones.
            val oldItems = this.items
            val callback = object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldItems.size
                }

                override fun getNewListSize(): Int {
                    return items.size
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Items are data classes, so this compares every field, including the stat. A
                    // changed stat causes a rebind without a move.
                    return oldItems[oldItemPosition] == items[newItemPosition]
                }

                // Identity is the runtime class plus the challenge id, or the key for titles. For
                // example, a grid item for id 5 and a list item for id 5 are different items.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldItems[oldItemPosition]
                    val newItem = items[newItemPosition]

                    if (oldItem::class.java != newItem::class.java) {
                        return false
                    }

                    when (oldItem) {
                        is Item.GridChallengeItem -> {
                            @Suppress("unchecked_cast")
                            newItem as Item.GridChallengeItem

                            if (oldItem.challengeId != newItem.challengeId) {
                                return false
                            }
                        }
                        is Item.ListChallengeItem -> {
                            @Suppress("unchecked_cast")
                            newItem as Item.ListChallengeItem

                            if (oldItem.challengeId != newItem.challengeId) {
                                return false
                            }
                        }
                        is Item.TitleItem -> {
                            @Suppress("unchecked_cast")
                            newItem as Item.TitleItem

                            if (oldItem.key != newItem.key) {
                                return false
                            }
                        }
                    }

                    return true
                }
            }

            val diffResult = DiffUtil.calculateDiff(callback)

            // The new list is installed before dispatching, because the notify calls make the
            // RecyclerView read items and bind positions against the new list.
            this.items = items
            diffResult.dispatchUpdatesTo(this)
        }

        // -1 means the item takes the full row
        fun getSpanSize(i: Int): Int {
            // Grid challenges take one column; list rows and titles return -1, which the
            // fragment's span lookup turns into the full span count.
            return when (items[i]) {
                is Item.GridChallengeItem -> 1
                is Item.ListChallengeItem, is Item.TitleItem -> -1
            }
        }
    }

    /**
     * Sealed, so every when over Item is exhaustive without an else branch. Adding a subtype
     * forces updates to view type, binding, span size and diffing.
     */
    sealed interface Item {
        data class TitleItem(val title: String, val key: Long) : Item

        data class ListChallengeItem(
            val challengeId: Long,
            val challengeStat: PlayerChallengeData.ChallengeStatWithTime?,
            val challengeInfo: Challenge,
            val extraData: String) : Item

        data class GridChallengeItem(
            val challengeId: Long,
            val challengeStat: PlayerChallengeData.ChallengeStatWithTime?,
            val challengeInfo: Challenge,
        ) : Item
    }
}
