/*
 * Shows a player's challenge overview as an expandable list. The fragment passes its navigation
 * argument to the view model, observes the resulting ChallengeOverviewData and hands it to
 * ChallengeOverviewAdapter. The adapter turns each category into a SummaryViewModel that holds
 * per-level CalculationViewModels plus a trailing total row. It then flattens these into rows
 * (summary, calculation, challenge, spacers, footer) according to a set of expanded keys. Every
 * expand, collapse or new data set rebuilds the whole row list and resubmits it. The string keys
 * built from the companion prefixes are what tie expansion state to rows, so view models and items
 * must produce identical keys.
 */
package com.dormetec.fenteria.summonerlookup.challenges.overview

import adapters.AdapterHelper
import app.challenges.ChallengeCatalog
import colors.ContextColors
import metrics.dpToPx
import ui.buildSummaryText
import ui.getLevelDescriptionRes
import ui.getLevelLabelRes
import toolbar.setupToolbar
import com.dormetec.fenteria.R
import app.ui.binding.GenericSpacerFooterItemBinding
import com.dormetec.fenteria.databinding.PlayerChallengeOverviewBinding
import com.dormetec.fenteria.databinding.PlayerChallengeOverviewCategoryCalculationItemBinding
import com.dormetec.fenteria.databinding.PlayerChallengeOverviewCategoryLevelChallengeItemBinding
import com.dormetec.fenteria.databinding.PlayerChallengeOverviewCategorySummaryItemBinding
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.riot.client.PlayerChallengeData.ChallengeStatWithTime
import com.dormetec.fenteria.summonerlookup.challenges.overview.PlayerChallengeOverviewViewModel.CategorySummary
import com.dormetec.fenteria.summonerlookup.challenges.overview.PlayerChallengeOverviewViewModel.CategoryType
import com.dormetec.fenteria.summonerlookup.challenges.overview.PlayerChallengeOverviewViewModel.ChallengeOverviewData
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.MenuProvider
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.math.ceil

/**
 * Screen that owns one ChallengeOverviewAdapter for as long as the fragment instance lives,
 * rebinding it to a fresh RecyclerView each time the view is created, and drives expand-all and
 * collapse-all from the toolbar menu.
 */
@AndroidEntryPoint
class PlayerChallengeOverviewFragment : Hilt_PlayerChallengeOverviewFragment<PlayerChallengeOverviewBinding>() {
    /**
     * Carries challengePlayerData, which onViewCreated passes to the view model on every view
     * creation.
     */
    val args: PlayerChallengeOverviewFragmentArgs by navArgs()
    private val viewModel: PlayerChallengeOverviewViewModel by viewModels()

    /**
     * Outlives the view, so loaded data and the expanded-key set survive when the view is
     * destroyed and rebuilt; onViewCreated creates it only when this is still null.
     */
    private var adapter: ChallengeOverviewAdapter? = null

    /**
     * Handed to the adapter, which uses it to look up challenge names and points per level.
     */
    @Inject
    lateinit var challengeLibrary: ChallengeCatalog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding has to be stored here because onViewCreated reads it back through
        // requireBinding.
        setBinding(PlayerChallengeOverviewBinding.inflate(inflater, container, false))

        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(getString(R.string.challenge_overview), displayUpButton = true)

        val playerChallengeData = args.challengePlayerData
        // Results are not returned here; they arrive asynchronously through challengeOverviewData
        // observed below.
        viewModel.generateChallengeOverview(playerChallengeData)

        // Reuses the retained adapter when present. The click lambda builds a new
        // OverviewActionHandler with this fragment on each challenge click and passes it the
        // clicked stat.
        val adapter = adapter
            ?: ChallengeOverviewAdapter(
                requireContext(),
                challengeLibrary,
                { challengeStat -> OverviewActionHandler(this, 1)(challengeStat) },
            )
                .also { this.adapter = it }

        val binding = requireBinding()

        binding.recyclerView.apply {
            // The list's own size does not depend on its content, so item changes need not trigger
            // a relayout of the RecyclerView itself.
            setHasFixedSize(true)
            this.adapter = adapter
            layoutManager = LinearLayoutManager(this@PlayerChallengeOverviewFragment.context)
        }

        // Attached after the adapter and layout manager are set, so the scroller works against a
        // configured list.
        binding.fastscroller.attachToRecyclerView(binding.recyclerView)

        // Null emissions are ignored, leaving the adapter showing whatever data it last received.
        viewModel.challengeOverviewData.observe(viewLifecycleOwner) { if (it != null) adapter.setOverviewData(it) }

        // Menu actions go straight to the adapter; both expand and collapse rebuild the full row
        // list.
        bindToolbarLifecycle(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_player_challenge_overview, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_expand_all -> {
                        adapter.expandAll()
                        return true
                    }

                    R.id.action_collapse_all -> {
                        adapter.collapseAll()
                        return true
                    }
                }
                // Unhandled ids return false so other menu providers can still handle them.
                return false
            }
        })
    }

    /**
     * A single row of the flattened list. key identifies the row between rebuilds, and for summary
     * and calculation rows it is also the entry stored in the expanded set.
     */
    interface Item {
        val key: String
    }

    /**
     * Per-category intermediate model built once in setOverviewData, from which rows are
     * regenerated on each rebuild.
     */
    data class SummaryViewModel(
        val summary: CategorySummary,
        val challengeRanksSummary: List<Pair<ChallengeLevel?, Int>>,
        val calculationViewModels: List<CalculationViewModel>,
    ) {
        /**
         * Example: a category whose id is X yields "category@X"; expandAll and rebuildItems both
         * rely on this exact form.
         */
        val categoryKey: String get() = CATEGORY_PREFIX + summary.categoryType.id
    }

    data class CalculationViewModel(
        val categoryType: CategoryType,
        val level: ChallengeLevel?,
        val count: Int,
        val pointsPerChallenge: Int,
        val totalPoints: Long,
        val challengeViewModels: List<ChallengeViewModel>,
        val isTotal: Boolean,
    ) {
        /**
         * Example: the total row has a null level, so its key ends in "_level@null_total@true",
         * while per-level rows end in "_total@false". The isTotal suffix keeps the total distinct
         * from a level row whose level is also null.
         */
        val key: String
            get() = CATEGORY_PREFIX +
                    categoryType.id +
                    LEVEL_PREFIX +
                    level +
                    TOTAL_PREFIX +
                    isTotal
    }

    /**
     * One challenge under a calculation row; level is null for challenges listed under the total
     * row.
     */
    data class ChallengeViewModel(
        val categoryType: CategoryType,
        val level: ChallengeLevel?,
        val challengeStat: ChallengeStatWithTime,
    )

    /**
     * The key depends only on height, so every spacer built from the same dimension gets the same
     * key.
     */
    data class SpaceItem(val height: Int) : Item {
        override val key: String get() = "$SPACER_PREFIX$height"
    }

    /**
     * Single footer row appended last, sized to the bottom navigation inset.
     */
    object FooterSpacerItem : Item {
        override val key: String get() = SPACER_FOOTER_KEY
    }

    /**
     * isExpanded is copied from the expanded set at rebuild time and only chooses the arrow
     * drawable.
     */
    data class SummaryItem(
        override val key: String,
        val summary: CategorySummary,
        val challengeRanksSummary: List<Pair<ChallengeLevel?, Int>>,
        val isExpanded: Boolean,
    ) : Item

    /**
     * pointsPerChallenge is negative for the total row, which the binder shows as "-".
     */
    data class CalculationItem(
        override val key: String,
        val categoryType: CategoryType,
        val level: ChallengeLevel?,
        val count: Int,
        val pointsPerChallenge: Int,
        val totalPoints: Long,
        val isTotal: Boolean,
        val isExpanded: Boolean,
    ) : Item

    data class ChallengeItem(
        val categoryType: CategoryType,
        val level: ChallengeLevel?,
        val challengeStat: ChallengeStatWithTime,
    ) : Item {
        /**
         * Uses level?.name, so challenges under the total row use "null" here and get keys
         * distinct from the same challenge listed under its own level.
         */
        override val key = CATEGORY_PREFIX +
                categoryType.id +
                LEVEL_PREFIX +
                level?.name +
                CHALLENGE_PREFIX +
                challengeStat.challengeId
    }

    /**
     * Pixel widths for the stat columns, measured in rebuildItems so that every calculation row
     * gives its columns the same width.
     */
    data class StatColumnMeasurements(
        val tier: Int,
        val challenges: Int,
        val pointsPerChallenge: Int,
        val totalPoints: Int,
    )

    /**
     * Keeps the built view models and the expanded-key set, regenerates flat Item rows from them,
     * and delegates view-type lookup, view-holder creation and binding to AdapterHelper.
     */
    class ChallengeOverviewAdapter(
        private val context: Context,
        private val challengeLibrary: ChallengeCatalog,
        private val onChallengeClick: (ChallengeStatWithTime) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Null until setOverviewData runs; rebuildItems and expandAll do nothing while it is null.
         */
        private var viewModels: List<SummaryViewModel>? = null

        /**
         * Formats in the default locale, so grouping separators, and with them the measured column
         * widths, vary by locale.
         */
        private val nf = NumberFormat.getNumberInstance()

        /**
         * Keys of expanded summary and calculation rows. It is never cleared by new data, so
         * expansion state carries over whenever the new data produces the same keys.
         */
        private val expandedItems = mutableSetOf<String>()

        /**
         * Null until the first rebuild; calculation rows bound before then keep their layout
         * widths.
         */
        private var statColumnMeasurements: StatColumnMeasurements? = null

        /**
         * Each register call pairs an Item subclass with its binding inflater and bind function.
         */
        private val adapterHelper = AdapterHelper<Item>(
            keyExtractor = ItemEqualityChecker(),
            itemComparator = {
                it.key
            },
        ).apply {
            register<SummaryItem, PlayerChallengeOverviewCategorySummaryItemBinding>(
                inflate = PlayerChallengeOverviewCategorySummaryItemBinding::inflate,
                bind = this@ChallengeOverviewAdapter::bindSummaryItem,
            )

            register<CalculationItem, PlayerChallengeOverviewCategoryCalculationItemBinding>(
                inflate = PlayerChallengeOverviewCategoryCalculationItemBinding::inflate,
                bind = this@ChallengeOverviewAdapter::bindCalculationItem,
            )

            register<ChallengeItem, PlayerChallengeOverviewCategoryLevelChallengeItemBinding>(
                inflate = PlayerChallengeOverviewCategoryLevelChallengeItemBinding::inflate,
                bind = this@ChallengeOverviewAdapter::bindChallengeItem,
            )

            // Spacer height comes from the item, in pixels, as set in rebuildItems.
            register<SpaceItem, GenericSpacerFooterItemBinding>(
                inflate = GenericSpacerFooterItemBinding::inflate,
                bind = { item, binding, _ ->
                    binding.root.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        item.height,
                    )
                }
            )

            register<FooterSpacerItem, GenericSpacerFooterItemBinding>(
                inflate = GenericSpacerFooterItemBinding::inflate,
                bind = { _, binding, _ ->
                    binding.root.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        binding.root.resources.getDimensionPixelSize(R.dimen.nav_bottom_inset),
                    )
                }
            )
        }

        /**
         * Fills a category header row with icon, name, points, progress, per-level counts and
         * expansion arrow.
         */
        private fun bindSummaryItem(
            item: SummaryItem,
            binding: PlayerChallengeOverviewCategorySummaryItemBinding,
            holder: RecyclerView.ViewHolder,
        ) {
            val summary = item.summary

            val icon = ContextColors.getDrawable(context, item.summary.iconRes)
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so a 24dp
            // square is set first; without bounds the icon would not show at the intended size.
            icon?.setBounds(0, 0, 24f.dpToPx().toInt(), 24f.dpToPx().toInt())

            binding.name.setCompoundDrawablesRelative(icon, null, null, null)
            binding.name.text = summary.categoryType.name

            // With a next-rank threshold the text is "points / threshold" via the format string;
            // at 0 or below only the points are shown.
            binding.count.text = if (summary.nextRankPoint > 0) {
                context.getString(
                    R.string.player_challenge_overview_points_format,
                    nf.format(summary.points),
                    nf.format(summary.nextRankPoint),
                )
            } else {
                nf.format(summary.points)
            }

            binding.progress.apply {
                max = 100
                // Example: 450 points toward 600 gives 75. With nextRankPoint 0 the double
                // division gives infinity, which toInt turns into Int.MAX_VALUE, and the bar
                // clamps it to max; with 0 points it gives NaN, which becomes 0.
                progress = (summary.points.toDouble() / summary.nextRankPoint * 100).toInt()
            }

            val itemsSummary = buildSummaryText(context, item.challengeRanksSummary)
            binding.items.text = itemsSummary

            // An expanded row shows the drop-down arrow, a collapsed one the drop-up arrow.
            @DrawableRes
            val expandDrawable = if (item.isExpanded) {
                R.drawable.ic_arrow_drop_down_24
            } else {
                R.drawable.ic_arrow_drop_up_24
            }

            binding.icon.setImageResource(expandDrawable)

            binding.root.setOnClickListener(OverviewItemClickListener(this, item, 0))
        }

        /**
         * Fills one calculation row: a level or total label, count, points per challenge and total
         * points, laid out in fixed-width columns.
         */
        private fun bindCalculationItem(
            item: CalculationItem,
            binding: PlayerChallengeOverviewCategoryCalculationItemBinding,
            holder: RecyclerView.ViewHolder,
        ) {
            val measurements = statColumnMeasurements
            binding.apply {
                if (measurements != null) {
                    // Only the level, count and per-challenge columns get fixed widths here.
                    levelText.updateLayoutParams { width = measurements.tier }
                    countText.updateLayoutParams { width = measurements.challenges }
                    pointsText.updateLayoutParams { width = measurements.pointsPerChallenge }
                }

                if (item.isTotal) {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the total row's
                    // columns stay aligned with the level rows.
                    indicator.visibility = View.INVISIBLE
                    levelText.text = context.getString(R.string.total)
                } else {
                    indicator.visibility = View.VISIBLE

                    val indicatorBg = GradientDrawable()
                    indicatorBg.shape = GradientDrawable.OVAL
                    // A new oval is built per bind, coloured by level; the level extension is
                    // called on a nullable level.
                    indicatorBg.setColor(ContextColors.getColor(context, item.level.getLevelDescriptionRes()))
                    indicatorBg.setBounds(0, 0, 8f.dpToPx().toInt(), 8f.dpToPx().toInt())
                    indicator.background = indicatorBg

                    // A null level falls back to the generic level label.
                    levelText.text = context.getString(
                        item.level?.getLevelLabelRes() ?: R.string.player_challenge_overview_level
                    )
                }

                countText.text = nf.format(item.count)
                // Negative values mark the total row, which has no single per-challenge value.
                pointsText.text = if (item.pointsPerChallenge >= 0) {
                    nf.format(item.pointsPerChallenge)
                } else "-"

                totalText.text = nf.format(item.totalPoints)

                @DrawableRes
                val expandDrawable = if (item.isExpanded) {
                    R.drawable.ic_arrow_drop_down_24
                } else {
                    R.drawable.ic_arrow_drop_up_24
                }

                icon.setImageResource(expandDrawable)

                root.setOnClickListener(OverviewItemClickListener(this@ChallengeOverviewAdapter, item, 2))
            }
        }

        /**
         * Fills one challenge row with a level-coloured dot and the challenge name looked up by
         * id.
         */
        private fun bindChallengeItem(
            item: ChallengeItem,
            binding: PlayerChallengeOverviewCategoryLevelChallengeItemBinding,
            holder: RecyclerView.ViewHolder,
        ) {
            val challenge = challengeLibrary.getChallengeById(item.challengeStat.challengeId)

            val indicatorBg = GradientDrawable()
            indicatorBg.shape = GradientDrawable.OVAL
            // Colours by the stat's own level, not item.level, so challenges under the total row
            // still get their real level colour.
            indicatorBg.setColor(ContextColors.getColor(context, item.challengeStat.level.getLevelDescriptionRes()))
            indicatorBg.setBounds(0, 0, 8f.dpToPx().toInt(), 8f.dpToPx().toInt())
            binding.background.background = indicatorBg

            // An id missing from the catalogue shows the unknown string instead of failing.
            val name = challenge?.name ?: context.getString(R.string.unknown)

            binding.name.text = name

            binding.root.setOnClickListener(OverviewItemClickListener(this, item, 1))
        }

        /**
         * Converts the view model's category summaries into SummaryViewModels, then rebuilds rows.
         */
        fun setOverviewData(data: ChallengeOverviewData) {
            viewModels = data.categorySummary.map { summary ->
                val type = summary.categoryType

                // Example: levels holding 3 and 2 challenges give a total count of 5.
                val total = summary.challengesByLevel.map { (_, challenges) ->
                    challenges.size
                }.sum()

                val points = summary.points

                // The total row takes summary.points directly rather than summing the level rows,
                // uses -1 as its per-challenge value, and lists every challenge of the category
                // under a null level.
                val totalCalculationViewModel = CalculationViewModel(
                    type,
                    null,
                    total,
                    -1,
                    points,
                    ArrayList<ChallengeViewModel>().apply {
                        summary.challengesByLevel.forEach { (_, challenges) ->
                            addAll(challenges.map { ChallengeViewModel(type, null, it) })
                        }
                    },
                    true,
                )

                // Pairs of level and count, used for the summary text in the header row.
                val challengeRanksSummary = summary.challengesByLevel
                    .map { (level, challenges) -> level to challenges.size }

                val calculationViewModels = summary.challengesByLevel
                    .map { (level, challenges) ->
                        val count = challenges.size
                        val pointsPerChallenge = challengeLibrary.getPointsForLevel(level)
                        // Widened to Long before multiplying so large counts cannot overflow Int;
                        // for example, 4 challenges at 10 points give 40.
                        val totalPoints = count.toLong() * challengeLibrary.getPointsForLevel(level)

                        CalculationViewModel(
                            type,
                            level,
                            count,
                            pointsPerChallenge,
                            totalPoints,
                            challenges.map { ChallengeViewModel(type, level, it) },
                            false,
                        )
                    }
                    .toMutableList()
                    .apply { add(totalCalculationViewModel) }

                SummaryViewModel(summary, challengeRanksSummary, calculationViewModels)
            }

            rebuildItems()
        }

        /**
         * Rebuilds the whole row list from viewModels and expandedItems. A category row is always
         * present; its calculation rows appear only when it is expanded; a calculation row's
         * challenges, wrapped in two spacers, appear only when that row is expanded too.
         */
        fun rebuildItems() {
            val models = viewModels ?: return

            val tempItems = mutableListOf<Item>()

            for (model in models) {
                val categoryKey = model.categoryKey

                tempItems.add(SummaryItem(
                    categoryKey,
                    model.summary,
                    model.challengeRanksSummary,
                    expandedItems.contains(categoryKey),
                ))

                // A collapsed category skips its calculation rows, but their keys stay in the set,
                // so expanding again restores their previous state.
                if (!expandedItems.contains(categoryKey)) continue

                for (cvm in model.calculationViewModels) {
                    tempItems.add(CalculationItem(
                        cvm.key,
                        cvm.categoryType,
                        cvm.level,
                        cvm.count,
                        cvm.pointsPerChallenge,
                        cvm.totalPoints,
                        cvm.isTotal,
                        expandedItems.contains(cvm.key),
                    ))

                    if (!expandedItems.contains(cvm.key)) continue

                    tempItems.add(SpaceItem(context.resources.getDimensionPixelSize(R.dimen.card_padding)))

                    for (challengeViewModel in cvm.challengeViewModels) {
                        tempItems.add(
                            ChallengeItem(
                                challengeViewModel.categoryType,
                                challengeViewModel.level,
                                challengeViewModel.challengeStat,
                            )
                        )
                    }

                    tempItems.add(SpaceItem(context.resources.getDimensionPixelSize(R.dimen.card_padding)))
                }
            }

            // Measure the widest possible text of each stat column so all rows line up
            val calcBinding = PlayerChallengeOverviewCategoryCalculationItemBinding.inflate(LayoutInflater.from(context), null, false)

            // The level column must fit the longest label among all levels.
            val maxTierWidth: Float = ChallengeLevel.values()
                .maxOf { calcBinding.levelText.paint.measureText(context.getString(it.getLevelLabelRes())) }

            val tierWidth: Int = ceil(maxTierWidth).toInt()

            // Example: where 1000 formats as "1,000", the placeholder is "00000", so the column
            // fits five digit-width characters.
            val challengesWidth = ceil(calcBinding.countText.paint.measureText(nf.format(1000L).zeroPlaceholder())).toInt()

            val pointsPerChallengeWidth = ceil(calcBinding.pointsText.paint.measureText(nf.format(1000L).zeroPlaceholder())).toInt()

            // Sized for seven-digit values with grouping, such as "1,000,000" measured as nine
            // zeros.
            val totalPointsWidth = ceil(calcBinding.totalText.paint.measureText(nf.format(1000000L).zeroPlaceholder())).toInt()

            // Stored before submitList, so the rows bound from this list already see the new
            // widths.
            statColumnMeasurements = StatColumnMeasurements(tierWidth, challengesWidth, pointsPerChallengeWidth, totalPointsWidth)

            // Always the last row, so the list ends above the bottom navigation inset.
            tempItems.add(FooterSpacerItem)

            adapterHelper.submitList(tempItems, this, null)
        }

        /**
         * Removes the key if present, otherwise adds it, then rebuilds; only the toggled row's key
         * changes.
         */
        fun toggleExpanded(item: Item) {
            val key = item.key
            if (!expandedItems.remove(key)) {
                expandedItems.add(key)
            }

            rebuildItems()
        }

        /**
         * Clears every key, so the next expand starts with all calculation rows collapsed.
         */
        fun collapseAll() {
            expandedItems.clear()
            rebuildItems()
        }

        /**
         * Adds every category and calculation key, which also shows all challenges; does nothing
         * before data arrives.
         */
        fun expandAll() {
            val models = viewModels ?: return
            models.forEach { model ->
                expandedItems.add(model.categoryKey)
                model.calculationViewModels.forEach {
                    expandedItems.add(it.key)
                }
            }

            rebuildItems()
        }

        override fun getItemViewType(position: Int): Int {
            val item = adapterHelper.itemAt(position)
            return item.viewType
        }

        override fun getItemCount(): Int = adapterHelper.itemCount()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bind(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }

        /**
         * Passes the row's stat to the callback that the fragment supplied.
         */
        fun handleChallengeClick(item: ChallengeItem) {
            val challengeStat = item.challengeStat
            onChallengeClick(challengeStat)
        }

        companion object {
            // Replaces every character with '0' so the text width can be measured for the column
            fun String.zeroPlaceholder() = buildString {
                for (i in 0 until length) {
                    append(0)
                }
            }
        }
    }

    /**
     * Prefixes and fixed keys from which all row keys are built.
     */
    companion object {
        private const val SPACER_FOOTER_KEY = "footer_spacer"

        private const val SPACER_PREFIX = "spacer@"

        private const val CATEGORY_PREFIX = "category@"
        private const val LEVEL_PREFIX = "_level@"

        private const val CHALLENGE_PREFIX = "_challenge@"

        private const val TOTAL_PREFIX = "_total@"
    }
}
