/*
 * Shows one rank's slice of a league ranking as a fast-scrolled list inside a
 * LeaguePositionTabbedFragment. The fragment reads its rank from its arguments. It observes the
 * parent's view model for a LeagueListResult and for the id of the summoner to highlight, and
 * builds a LeagueListAdapter from that rank's entries and start index. The adapter sorts and
 * numbers the entries and passes them to an AdapterHelper. It binds each row with column widths
 * measured once per adapter, a record line, league points or series dashes, and a highlight for
 * the matching summoner.
 */
package com.dormetec.fenteria.summonerlookup

import adapters.AdapterHelper
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import navigation.NavigationUtils
import com.dormetec.fenteria.R
import app.ui.binding.FastScrollerBinding
import com.dormetec.fenteria.databinding.LeagueListListItemBinding
import com.dormetec.fenteria.summonerlookup.riotdto.LeagueItem
import app.ui3.ColorRamp
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.SpanFormatter
import app.ui3.ValueResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ext.getColorCompat

@AndroidEntryPoint
class LeagueListFragment :
    Hilt_LeagueListFragment<FastScrollerBinding>() {
    @Inject
    lateinit var lolHelper: ColorRamp
    /**
     * Holds the last highlight id received, so an adapter built later for a new list value starts
     * with the current highlight, whichever of the two LiveData sources emits first.
     */
    private var highlightSummonerId = ""

    /**
     * Holds the adapter most recently built by the list observer, or null before the first value;
     * setHighlightSummonerId pushes changes into it.
     */
    private var adapter: LeagueListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base class is not used; this fragment inflates its own layout
        // and returns the root of the binding made from it.
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_league_list, container, false)
        setBinding(FastScrollerBinding.bind(rootView))
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter while the view still exists, so the RecyclerView stops holding an
        // adapter that, as an inner class, references this fragment.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rank selects the key looked up in rankToEntries and rankToStartIndex for this page.
        val rank = requireArguments().getString(ARG_RANK)
        // The cast requires this fragment to be a child of LeaguePositionTabbedFragment; any other
        // parent throws ClassCastException here.
        val parent = parentFragment as LeaguePositionTabbedFragment

        val viewModel = parent.viewModel

        binding.fastScroller.attachToRecyclerView(binding.recyclerView)
        viewModel.leagueListLiveData.observe(viewLifecycleOwner) {
            // Empty, error and loading states leave the current list as it is; only a value
            // replaces it.
            when (it) {
                is EmptyResult, is ErrorState, is LoadingState -> {}
                is ValueResult -> {
                    // Destructuring is by position, so the third component (sortedKeys) lands in
                    // sortedRanks and the fourth in rankToStartIndex.
                    val (data, rankToEntries, sortedRanks, rankToStartIndex) = it.value as LeagueListResult
                    // A rank absent from the maps shows an empty list, and its start index falls
                    // back to 0, so numbering would begin at 1.
                    val entries = rankToEntries[rank] ?: listOf()
                    val startIndex = rankToStartIndex[rank] ?: 0
                    if (hasBinding()) {
                        val c = requireContext()
                        // A new adapter is built for each value, with that value's entries and
                        // start index.
                        val adapter = LeagueListAdapter(c, entries, startIndex, highlightSummonerId)
                                .also { newAdapter -> this@LeagueListFragment.adapter = newAdapter }
                        binding.recyclerView.adapter = adapter
                        // The layout manager is replaced along with the adapter on every value.
                        binding.recyclerView.layoutManager = LinearLayoutManager(c)
                        binding.recyclerView.setHasFixedSize(true)
                    }
                }
            }
        }
        // Each new id is stored and forwarded to the live adapter, if there is one.
        viewModel.highlightSummonerId.observe(viewLifecycleOwner) {新 ->
            setHighlightSummonerId(
                新
            )
        }
    }

    private fun setHighlightSummonerId(新: String) {
        highlightSummonerId = 新
        val adapter = adapter
        if (adapter != null) {
            adapter.updateHighlightSummonerId(新)
        }
    }

    /**
     * Pixel widths for the rank, record and LP columns, shared by every row bound by one adapter.
     */
    data class Measurements(
        val indexMaxWidth: Int,
        val winLossMaxWidth: Int,
        val lpMaxWidth: Int
    )

    /**
     * One row: key is the summoner id, or empty when that is null; highlight tells whether it
     * matches the highlighted id; position is the 1-based rank shown in the row.
     */
    data class Item constructor(
        val key: String,
        val value: LeagueItem,
        val highlight: Boolean,
        val position: Int,
    )

    /**
     * Declared as an inner class so row clicks can call requireActivity on the fragment. Items are
     * derived from rawData and highlightSummonerId by updateItems, which runs at construction and
     * whenever the highlight changes.
     */
    inner class LeagueListAdapter(
        private val context: Context,
        leagueItems: List<LeagueItem>,
        private val startIndex: Int,
        private var highlightSummonerId: String
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Stays null until the first row is bound, then is reused by every later row of this
         * adapter; a new adapter measures again.
         */
        private var measurements: Measurements? = null

        private val rawData = leagueItems

        /**
         * The first lambda matches items by key and the second compares whole Items, so a
         * highlight change alters an item's content but not its identity.
         */
        private val adapterHelper = AdapterHelper<Item>(
            { a, b -> a.key == b.key },
            { a, b -> a == b }
        ).apply {
            register(
                Item::class,
                LeagueListListItemBinding::class,
                LeagueListListItemBinding::inflate,
                { item: Item, binding: LeagueListListItemBinding, _: RecyclerView.ViewHolder ->
                    val leagueItem = item.value
                    var mi = this@LeagueListAdapter.measurements
                    if (mi == null) {
                        // Measure the widest expected texts once so that all rows share column widths.
                        val wSpec = View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        val hSpec = View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        // The rank column is sized for three digits; positions beyond 999 keep
                        // that same width.
                        binding.txtRank.text = "999"
                        binding.txtRank.measure(wSpec, hSpec)
                        val maxIndexWidth = binding.txtRank.measuredWidth

                        binding.txtWinLoss.text =
                            "99.99% " + context.getString(R.string.wins_losses, "9999", "9999")
                        binding.txtWinLoss.measure(wSpec, hSpec)
                        val maxWinLossWidth = binding.txtWinLoss.measuredWidth

                        // The LP column must fit either five series dashes or the LP text for 99,
                        // so the wider of the two is kept; for example, dashes of 60 px and LP
                        // text of 52 px give 60.
                        binding.txtLp.text = "–––––"
                        binding.txtLp.measure(wSpec, hSpec)
                        val seriesWidth = binding.txtLp.measuredWidth
                        binding.txtLp.text = context.getString(R.string.lp_, 99)
                        binding.txtLp.measure(wSpec, hSpec)
                        val pointsWidth = binding.txtLp.measuredWidth
                        val maxLpWidth = maxOf(seriesWidth, pointsWidth)
                        mi = Measurements(maxIndexWidth, maxWinLossWidth, maxLpWidth).also {
                            measurements = it
                        }
                    }
                    val leaguePointsStr = context.getString(R.string.lp_, leagueItem.leaguePoints)

                    // Widths are applied on every bind because rows are recycled, and the
                    // measuring texts above are overwritten by the real values below.
                    binding.txtRank.width = mi.indexMaxWidth
                    binding.txtWinLoss.width = mi.winLossMaxWidth
                    binding.txtLp.width = mi.lpMaxWidth

                    binding.txtRank.text = item.position.toString()
                    binding.summonerName.text = leagueItem.summonerName
                    // Missing wins or losses count as 0, and their sum is passed as the games
                    // total.
                    val wins = leagueItem.wins ?: 0
                    val losses = leagueItem.losses ?: 0
                    binding.txtWinLoss.text =
                        SpanFormatter.buildRecordText(context, wins, losses, wins + losses)
                    // A row whose series progress is present shows dashes instead of league
                    // points.
                    if (leagueItem.miniSeries?.progress != null) {
                        // One colored dash per promotion series game.
                        val span = SpannableStringBuilder()
                        val progress = leagueItem.miniSeries.progress
                        for (i in progress.indices) {
                            val result = progress[i]
                            span.append("–")
                            // 'W' is green, 'L' is red, and any other character gets the
                            // miniseries_background color; for example, "WLN" gives a green, a red
                            // and a neutral dash.
                            val colorSpan = when (result) {
                                'W' -> ForegroundColorSpan(Color.GREEN)
                                'L' -> ForegroundColorSpan(Color.RED)
                                else -> ForegroundColorSpan(context.getColorCompat(R.color.miniseries_background))
                            }
                            // The span covers only the dash just appended.
                            span.setSpan(colorSpan, span.length - 1, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        binding.txtLp.text = span
                    } else {
                        binding.txtLp.text = leaguePointsStr
                    }

                    // Both branches set the name color and the highlight visibility, so a recycled
                    // row never keeps another row's highlight.
                    if (item.highlight) {
                        binding.highlight.visibility = View.VISIBLE
                        binding.highlight.setBackgroundColor(
                            context.getColorCompat(R.color.theme_gold)
                        )
                        binding.summonerName.setTextColor(
                            context.getColorCompat(R.color.white)
                        )
                    } else {
                        binding.highlight.visibility = View.GONE
                        binding.summonerName.setTextColor(
                            context.getColorCompat(R.color.grey_bluegrey_100)
                        )
                    }
                    // The listener captures this row's entry, so a recycled row opens the summoner
                    // it currently shows.
                    binding.root.setOnClickListener { v: View? ->
                        NavigationUtils.openSummonerProfile(
                            requireActivity(), leagueItem.summonerId, leagueItem.summonerName)
                    }
                },
                null
            )
        }

        init {
            updateItems()
        }

        /**
         * Sorts by league points descending, then wins descending, then name ascending, with
         * missing numbers counted as 0, drops equal entries and numbers rows from startIndex + 1;
         * for example, startIndex 200 gives positions 201, 202 and so on.
         */
        fun updateItems() {
            adapterHelper.setItems(
                rawData.sortedWith(
                    compareBy<LeagueItem>(
                        { -(it.leaguePoints ?: 0) },
                        { -(it.wins ?: 0) },
                        { it.summonerName }
                    )
                ).distinct().mapIndexed { index, item ->
                    Item(
                        key = item.summonerId ?: "",
                        value = item,
                        highlight = item.summonerId == highlightSummonerId,
                        position = startIndex + index + 1,
                    )
                },
                this@LeagueListAdapter, null)
        }

        /**
         * An unchanged id returns early, so the item list is not rebuilt.
         */
        fun updateHighlightSummonerId(newHighlightSummonerId: String) {
            if (newHighlightSummonerId == highlightSummonerId) return
            highlightSummonerId = newHighlightSummonerId
            updateItems()
        }

        /**
         * Creation, binding and the count all go through adapterHelper, which holds the current
         * item list.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adapterHelper.createViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapterHelper.bind(holder, position)
        }

        override fun getItemCount(): Int = adapterHelper.getItemCount()
    }

    companion object {
        const val ARG_RANK = "ARG_RANK"
    }
}
