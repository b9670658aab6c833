/*
 * Shows a dialog that summarizes a player's recent games: one record row per queue, then one stats
 * row per most-played champion, all taken from the navigation arguments. Once the fragment's view
 * exists, it waits for the library load callback and only then builds the list. The adapter turns
 * the RecentGameStats into a flat list of sealed Item rows and diffs each new list against the old
 * one. Champion rows share column widths that are measured once per update, so the columns line
 * up. Tapping a champion avatar navigates to the champion screen.
 */
package com.dormetec.fenteria.summonerlookup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import app.ui3.BindingViewHolder
import common.ChampionImageLoader
import app.ui3.SpanFormatter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ChampionHeaderBinding
import app.ui.binding.ConstraintListBinding
import app.ui.binding.ReactiveImageBinding
import app.ui.binding.TextOnlyBinding
import app.ui.binding.TitleSubtitleBinding
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.max
import app.util2.CommonUtils
import app.support.ViewFinder

/**
 * A full-width dialog whose view is a single RecyclerView; the rows are filled only after the
 * library manager reports it is loaded.
 */
@AndroidEntryPoint
class RecentGamesSummaryDialogFragment :
    Hilt_RecentGamesSummaryDialogFragment<ConstraintListBinding>() {
    @Inject
    lateinit var libraryLibrary: LibraryManager

    @Inject
    lateinit var championLibrary: ChampionRepository

    /**
     * Arguments are read lazily through the delegate's value, on first use in setUpRecyclerView.
     */
    private val argsDelegate =
        navArgs<RecentGamesSummaryDialogFragmentArgs>()

    /**
     * Builds the binding by hand: it inflates the layout, looks up the recycler view and throws if
     * the view is absent, naming the missing resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view the superclass returns is discarded; the inflated layout below becomes the
        // fragment's view instead.
        super.onCreateView(inflater, container, savedInstanceState)
        inflater.inflate(R.layout.constraint_list, container, false).run {
            val recyclerView: RecyclerView = ViewFinder.findChildViewById(this, R.id.recycler_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.recycler_view)
                )
            // setBinding must run before binding.root is read on the next line.
            setBinding(ConstraintListBinding(this as ConstraintLayout, recyclerView))
            return binding.root
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog, which builds the dialog with the
        // theme in effect at that moment.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BlackBackgroundDialogStyle)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Runs after super.onStart so the dialog already has its window; width fills the
            // screen and height wraps the list. A missing window throws.
            checkNotNull(it.window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback can arrive after the fragment is detached, which is why setUpRecyclerView
        // first checks isAdded.
        libraryLibrary.loadAllIfNeeded(false) { setUpRecyclerView() }
    }

    fun setUpRecyclerView() {
        // Without this guard, requireContext and findNavController would throw once the fragment
        // is no longer attached.
        if (!isAdded) return

        val context = requireContext()
        binding.recyclerItems.apply {
            layoutManager = LinearLayoutManager(context)
            this.setHasFixedSize(false)
            // The trailing lambda is the adapter's champion click handler; it passes the tapped
            // ChampionInfo2 to the generated navigation action.
            adapter = RecentChampionStatsAdapter(
                context,
                championLibrary,
            ) {
                findNavController().navigate(
                    RecentGamesSummaryDialogFragmentDirections.actionRecentGamesSummaryDialogFragmentToChampionActivity(
                        it
                    )
                )
            }.apply {
                // Fills the rows right after the adapter is created, so the first layout pass
                // already has data.
                updateItems(argsDelegate.value.recentGameStats)
            }
        }
    }

    /**
     * Sealed, so the when expressions over items in the adapter are exhaustive and need no else
     * branch.
     */
    sealed interface Item

    data class TitleItem(val text: String) : Item
    /**
     * A singleton, so any two EmptyItem rows are equal and always count as the same item in the
     * diff.
     */
    object EmptyItem : Item
    data class QueueStatItem(val queueStats: QueueStats) : Item

    data class ChampionStatItem(val championStats: RecentChampionStats) : Item

    /**
     * Holds one list of Item rows. getItemViewType maps each row to a layout, onCreateViewHolder
     * builds a matching binding, and onBindViewHolder casts to that binding.
     */
    class RecentChampionStatsAdapter(
        private val context: Context,
        private val championLibrary: ChampionRepository,
        private val onChampionClicked: (champion: ChampionInfo2) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = LayoutInflater.from(context)

        /**
         * Formats fractions as percentages with up to two decimals; for example 0.4567 shows as
         * "45.67%".
         */
        private val pf = NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
        }

        /**
         * Keeps at most one decimal; for example 6.25 shows as "6.2" under the default half-even
         * rounding.
         */
        private val nf = NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 1
        }

        private var recentGameStats: RecentGameStats? = null

        /**
         * Set by updateItems and read by onBindViewHolder; when it is null, champion rows keep
         * their layout widths.
         */
        private var statColumnMeasurements: StatColumnMeasurements? = null
        /**
         * While the callback runs, items still returns the old list and value is the new one.
         * field is assigned before dispatching, so the adapter already reports the new list when
         * RecyclerView reacts to the updates.
         */
        private var items: List<Item> = listOf()
            set(value) {
                val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getNewListSize(): Int {
                        return value.size
                    }

                    override fun getOldListSize(): Int {
                        return items.size
                    }

                    // Relies on data class equality, so a row is redrawn only when one of its
                    // fields changed.
                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return items[oldItemPosition] == value[newItemPosition]
                    }

                    // Identity is the row kind plus a key: the text for titles, championId for
                    // champions and queueId for queues.
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val oldItem = items[oldItemPosition]
                        val newItem = value[newItemPosition]
                        // Because this check comes first, the casts to newItem's type below cannot
                        // fail.
                        if (oldItem::class.java != newItem::class.java) {
                            return false
                        }

                        return when (oldItem) {
                            EmptyItem -> {
                                true
                            }
                            is TitleItem -> {
                                oldItem.text == (newItem as TitleItem).text
                            }
                            is ChampionStatItem -> {
                                oldItem.championStats.championId == (newItem as ChampionStatItem).championStats.championId
                            }
                            is QueueStatItem -> {
                                oldItem.queueStats.queueId == (newItem as QueueStatItem).queueStats.queueId
                            }
                        }
                    }

                })
                field = value
                diffResult.dispatchUpdatesTo(this)
            }

        /**
         * A null argument builds an empty list but leaves the current rows in place. Zero games
         * gives a single EmptyItem. Otherwise the list holds a title, the queue rows, a second
         * title and the champion rows; for example 2 queues and 3 champions give 7 rows.
         */
        fun updateItems(recentGameStats: RecentGameStats?) {
            this.recentGameStats = recentGameStats

            buildList<Item> {
                recentGameStats?.apply {
                    if (gamesCount == 0) {
                        add(EmptyItem)
                    } else {
                        add(TitleItem(context.getString(R.string.section_game_mode)))
                        queueStats.forEach {
                            add(QueueStatItem(it))
                        }

                        add(TitleItem(context.getString(R.string.title_most_played_champions)))
                        mostPlayedChampions.forEach {
                            add(ChampionStatItem(it))
                        }

                        // Widest expected text per column, so that all rows line up.
                        statColumnMeasurements = if (mostPlayedChampions.isEmpty()) {
                            null
                        } else {
                            // A detached header row is inflated only to borrow its TextViews'
                            // paints, so measured widths match the fonts the real rows use.
                            ChampionHeaderBinding.bind(
                                inflater.inflate(
                                    R.layout.list_item_champion_header,
                                    null,
                                    false
                                )
                            ).run {
                                // ceil rounds a fractional pixel width up, for example 41.3 to 42,
                                // so the sample text is not clipped.
                                val winRateTextWidth =
                                    ceil(winRateText.paint.measureText("000%")).toInt()
                                val winsAndLossesTextWidth =
                                    ceil(statsText.paint.measureText("(00W 00L)")).toInt()
                                val kdaTextWidth =
                                    ceil(levelText.paint.measureText("00.0 KDA")).toInt()
                                val kpTextWidth =
                                    ceil(rankText.paint.measureText("000.00% KP")).toInt()
                                val csTextWidth =
                                    ceil(titleText.paint.measureText("000.0 CS")).toInt()
                                val csmTextWidth =
                                    ceil(subtitleText.paint.measureText("00.0 CS/m")).toInt()

                                StatColumnMeasurements(
                                    winRateTextWidth,
                                    winsAndLossesTextWidth,
                                    kdaTextWidth,
                                    kpTextWidth,
                                    csTextWidth,
                                    csmTextWidth
                                )
                            }
                        }
                    }
                }
            }.also {
                // Only a non-null result replaces the rows, which triggers the diff in the items
                // setter.
                if (recentGameStats != null) {
                    items = it
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        // The layout resource of each row doubles as its view type.
        override fun getItemViewType(position: Int): Int {
            // onCreateViewHolder inflates this value directly, so each branch here must name a
            // layout that it handles.
            return when (items[position]) {
                is ChampionStatItem -> R.layout.list_item_champion_header
                is EmptyItem -> R.layout.list_item_recent_games_empty
                is QueueStatItem -> R.layout.list_item_recent_games_queue
                is TitleItem -> R.layout.list_item_recent_games_title
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each cast below matches the binding that onCreateViewHolder built for this row's
            // view type.
            when (val item = items[position]) {
                is EmptyItem -> {}
                is TitleItem -> {
                    ((holder as BindingViewHolder<*>).binding as TextOnlyBinding).rootView.text = item.text
                }
                is QueueStatItem -> {
                    ((holder as BindingViewHolder<*>).binding as TitleSubtitleBinding).apply {
                        item.queueStats.apply {
                            titleText.text = CommonUtils.getQueueTypeName(context, queueId)
                            subtitleText.text = SpanFormatter.buildRecordText(
                                context,
                                wins,
                                losses,
                                gamesCount
                            )
                        }
                    }
                }
                is ChampionStatItem -> {
                    ((holder as BindingViewHolder<*>).binding as ChampionHeaderBinding).apply {
                        item.championStats.apply {
                            statColumnMeasurements?.let {
                                // Stacked texts share one width so both columns align across rows;
                                // for example widths 40 and 55 both become 55.
                                val winRateAndStatsWidth =
                                    max(it.winRateWidth, it.winsAndLossesWidth)
                                winRateText.updateLayoutParams { width = winRateAndStatsWidth }
                                statsText.updateLayoutParams { width = winRateAndStatsWidth}

                                val kdaAndKpWidth =
                                    max(it.kdaWidth, it.kpWidth)
                                levelText.updateLayoutParams { width = kdaAndKpWidth }
                                rankText.updateLayoutParams { width = kdaAndKpWidth }

                                val csWidth =
                                    max(it.csWidth, it.cspmWidth)
                                titleText.updateLayoutParams { width = csWidth }
                                subtitleText.updateLayoutParams { width = csWidth }
                            }

                            // When the champion is unknown, the image and click listener are
                            // cleared, because a recycled holder would otherwise keep the previous
                            // champion's avatar and click handler.
                            championLibrary.getChampionById(championId)?.let { champ ->
                                ChampionImageLoader.loadChampionImage(
                                    avatarImage,
                                    champ
                                ) { }
                                avatarImage.setOnClickListener {
                                    onChampionClicked(champ)
                                }
                            } ?: avatarImage.apply {
                                setImageDrawable(null)
                                setOnClickListener(null)
                            }

                            winRateText.text = SpannableStringBuilder().apply {
                                // Passes the win ratio as a fraction; for example 6 wins in 10
                                // games gives 0.6.
                                SpanFormatter.appendPercent(this, context, wins.toDouble() / games)
                            }

                            statsText.text = SpannableStringBuilder().apply {
                                SpanFormatter.appendWinLoss(this, wins, losses)
                            }

                            // KDA is (kills + assists) / deaths. For example (5.0 + 7.0) / 4.5 =
                            // 2.666…, which `nf` shows as "2.7". No kills or assists give 0 rather than
                            // 0/0; zero deaths otherwise give infinity, as on the profile's KDA ratio.
                            levelText.text = context.getString(
                                R.string.format_value_kda,
                                nf.format(if (avgKills + avgAssists > 0) (avgKills + avgAssists) / avgDeaths else 0.0)
                            )
                            // avgKp is passed to pf as a fraction, so 0.5 shows as "50%".
                            rankText.text = context.getString(
                                R.string.format_value_kp,
                                pf.format(avgKp)
                            )

                            // Average creep score per game, with one decimal.
                            titleText.text = context.getString(
                                R.string.format_value_cs,
                                nf.format(avgCs)
                            )
                            // Average creep score per minute, with one decimal.
                            subtitleText.text = context.getString(
                                R.string.format_value_csm,
                                nf.format(avgCsm)
                            )
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type is the layout resource itself, so it can be inflated without a lookup.
            val view = inflater.inflate(viewType, parent, false)
            return when (viewType) {
                // The champion header binding does its own child lookups.
                R.layout.list_item_champion_header -> {
                    BindingViewHolder(ChampionHeaderBinding.bind(view))
                }
                R.layout.list_item_recent_games_empty -> {
                    // The empty row's root must be a FrameLayout; any other root type makes the
                    // cast throw.
                    if (view == null) throw NullPointerException("rootView")
                    BindingViewHolder(ReactiveImageBinding(view as FrameLayout, 0))
                }
                R.layout.list_item_recent_games_queue -> {
                    // missingId tracks the ID being looked up, so the exception names whichever
                    // child view was absent.
                    var missingId = R.id.queue_name
                    val titleText: TextView? = ViewFinder.findChildViewById(view, missingId)
                    if (titleText != null) {
                        missingId = R.id.summary_text
                        val subtitleText: TextView? = ViewFinder.findChildViewById(view, missingId)
                        if (subtitleText != null) {
                            return BindingViewHolder(
                                TitleSubtitleBinding(view as ConstraintLayout, titleText, subtitleText)
                            )
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                // The title layout's root must itself be a TextView, because TextOnlyBinding wraps
                // only that view.
                R.layout.list_item_recent_games_title -> {
                    if (view == null) throw NullPointerException("rootView")
                    BindingViewHolder(TextOnlyBinding(view as TextView))
                }
                else -> error("Unsupported view type $viewType")
            }
        }
    }

    /**
     * Pixel widths of the sample texts, one per stat column; onBindViewHolder applies the larger
     * width of each stacked pair.
     */
    data class StatColumnMeasurements(
        val winRateWidth: Int,
        val winsAndLossesWidth: Int,
        val kdaWidth: Int,
        val kpWidth: Int,
        val csWidth: Int,
        val cspmWidth: Int,
    )
}
