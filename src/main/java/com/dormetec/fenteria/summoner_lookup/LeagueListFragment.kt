/*
 * Shows one rank's part of a league list in a RecyclerView inside a
 * LeaguePositionTabbedDialogFragment parent, whose view model supplies the data. The fragment
 * reads its rank argument and observes the parent's league list; each success result builds a new
 * adapter from that rank's rows and start index. The highlighted summoner id is observed
 * separately, stored in the fragment for later adapters and pushed into the current one, which
 * re-sorts and diffs its rows. The adapter measures column widths once from sample texts, colors
 * the win rate and series progress, and sends row clicks back to the parent as summoner names.
 */
package com.dormetec.fenteria.summoner_lookup

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.core.data.LoadState
import app.base.core.databinding.FragmentLeagueListBinding
import app.base.core.databinding.LeagueListListItemBinding
import app.base.core.ui.fragment.BaseBindingFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.summoner_lookup.riotdto.LeagueItem
import java.text.NumberFormat
import kotlin.math.max
import q.w.m_2

class LeagueListFragment : BaseBindingFragment<FragmentLeagueListBinding>() {
	private var adapter: LeagueListAdapter? = null
	/**
	 * Holds the latest observed highlight id so that an adapter built after it arrives starts with
	 * it.
	 */
	private var highlightSummonerId = ""

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		binding = FragmentLeagueListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		// Detaches the adapter while the binding is still usable, because the adapter field
		// outlives the view.
		binding.recyclerView.adapter = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Extract arguments to fragment
		val rank = requireArguments().getString(ARG_RANK)

		// ---------------------------------------------- View Model ----------------------------------------------
		val viewModel = (parentFragment as LeaguePositionTabbedDialogFragment).viewModel

		// Loading, error and idle states leave the list as it is; only success replaces the
		// adapter.
		viewModel.leagueListLiveData.observe(viewLifecycleOwner) { loadState ->
			when (loadState) {
				is LoadState.LoadingState -> {}
				is LoadState.ErrorState -> {}
				is LoadState.IdleState -> {}
				is LoadState.SuccessState -> {
					val results = loadState.result
					// A rank missing from the result maps to an empty list and start index 0, so
					// the list shows no rows.
					val items = results.leagueItemsByRank[rank] ?: emptyList()
					val startIndex = results.startIndexByRank[rank] ?: 0
					setupRecyclerView(items, startIndex)
				}
			}
		}

		// The highlight can arrive before any adapter exists; the stored field covers that case.
		viewModel.highlightSummonerId.observe(viewLifecycleOwner, Observer {
			highlightSummonerId = it
			adapter?.setHighlightSummonerId(it)
		})
	}

	private fun setupRecyclerView(rawData: List<LeagueItem>, startIndex: Int) {
		// Skips the update when the view's binding is not available.
		if (isBindingAvailable()) {
			val context = requireContext()

			// A new adapter is built for each result, with that result's rows and start index.
			adapter = LeagueListAdapter(context, rawData, startIndex, highlightSummonerId)

			binding.recyclerView.adapter = adapter
			binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			binding.recyclerView.setHasFixedSize(true)
		}
	}

	/**
	 * key is the summonerId and gives row identity for the diff; value and highlight are part of
	 * data class equality, so a highlight change counts as changed content.
	 */
	data class Item(val key: String, val value: LeagueItem, val highlight: Boolean)

	data class Measurements(val indexMaxWidth: Int, val winLossMaxWidth: Int, val lpMaxWidth: Int)

	class LeagueListItemViewHolder(val binding: LeagueListListItemBinding) : RecyclerView.ViewHolder(binding.root)

	inner class LeagueListAdapter(
		private val context: Context,
		leagueItems: List<LeagueItem>,
		private val startIndex: Int,
		private var highlightSummonerId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		/**
		 * Computed on the first bind and then reused for every row.
		 */
		private var measurements: Measurements? = null
		private val rawData = leagueItems
		private val inflater = LayoutInflater.from(context)
		/**
		 * Starts empty, so the first refreshItems diff inserts every row.
		 */
		private var items: List<Item> = emptyList()
		private val argbEvaluator = ArgbEvaluator()
		private val goodColor: Int = ContextCompat.getColor(context, R.color.style_green)
		private val badColor: Int = ContextCompat.getColor(context, R.color.style_red)
		/**
		 * Formats a fraction as a percent with up to two decimals, for example 0.6 as 60%.
		 */
		private val pf = NumberFormat.getPercentInstance().apply {
			maximumFractionDigits = 2
		}

		init {
			refreshItems()
		}

		/**
		 * Sorts ascending on the three keys and then reverses, so every key ends up descending;
		 * for example, at 100 LP a player with 2 series games comes before one with 1.
		 */
		fun refreshItems() {
			// Highest league points first, then most series games, then most wins
			val newItems = rawData
					.sortedWith(compareBy({ it.leaguePoints }, { (it.miniSeries?.wins ?: 0) + (it.miniSeries?.losses ?: 0) }, { it.wins }))
					.reversed()
					.map { Item(it.summonerId, it, it.summonerId == highlightSummonerId) }

			val oldItems = items
			// Rows match by summonerId. Contents compare whole Items, so only rows whose data or
			// highlight flag changed are rebound.
			val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
				override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
					return oldItems[oldItemPosition].key == newItems[newItemPosition].key
				}

				override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
					return oldItems[oldItemPosition] == newItems[newItemPosition]
				}

				override fun getOldListSize(): Int = oldItems.size

				override fun getNewListSize(): Int = newItems.size
			})

			// items must be replaced before dispatch, because the notifications trigger binds that
			// read it.
			items = newItems
			result.dispatchUpdatesTo(this)
		}

		fun setHighlightSummonerId(value: String) {
			// An unchanged id skips the re-sort and diff.
			if (value != highlightSummonerId) {
				highlightSummonerId = value
				refreshItems()
			}
		}

		override fun getItemCount(): Int {
			return items.size
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			// onCreateViewHolder only creates this holder type, so the cast holds.
			holder as LeagueListItemViewHolder

			val item = items[position]
			val value = item.value
			// Measure the widest expected texts once so that all rows share the same column widths
			val measurements = this.measurements ?: run {
				// UNSPECIFIED lets each view report its natural width for the sample text.
				val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

				// The sample texts overwrite this holder's views; the real values are set further
				// down in the same bind.
				holder.binding.indexText.text = "999"
				holder.binding.indexText.measure(widthSpec, heightSpec)
				holder.binding.winLoss.text = "99.99% ${context.getString(R.string.win_rate_format, "9999", "9999")}"
				holder.binding.winLoss.measure(widthSpec, heightSpec)
				holder.binding.lp.text = "–––––"
				holder.binding.lp.measure(widthSpec, heightSpec)
				val widthWithoutSeries = holder.binding.lp.measuredWidth
				holder.binding.lp.text = context.getString(R.string.lp_format, 99)
				holder.binding.lp.measure(widthSpec, heightSpec)
				val widthWithSeries = holder.binding.lp.measuredWidth

				// The LP column gets the wider of the series dash text and the formatted 99 value,
				// so both kinds of row fit.
				Measurements(indexMaxWidth = holder.binding.indexText.measuredWidth, winLossMaxWidth = holder.binding.winLoss.measuredWidth, lpMaxWidth = max(widthWithoutSeries, widthWithSeries))
			}.also { this@LeagueListAdapter.measurements = it }

			val lpFormatted = context.getString(R.string.lp_format, value.leaguePoints)
			val winLossFormatted = Pair(value.wins.toString(), value.losses.toString())
			// Fraction of games won, for example 30 wins and 20 losses give 0.6.
			val rate = Pair(value.wins.toFloat(), value.wins + value.losses).let { it.first / it.second }

			// The fixed widths line up the columns across rows; the index text shown is startIndex
			// + position + 1, so start index 50 at position 0 shows 51.
			holder.binding.indexText.width = measurements.indexMaxWidth
			holder.binding.winLoss.width = measurements.winLossMaxWidth
			holder.binding.lp.width = measurements.lpMaxWidth

			// Index
			holder.binding.indexText.text = (startIndex + position + 1).toString()

			// Summoner name
			holder.binding.summonerName.text = value.summonerName

			// Win-loss value
			SpannableStringBuilder().run {
				append(pf.format(rate))

				// The further the rate is from 50%, the stronger the good/bad color
				val spanColor = if (rate < 0.5f) {
					argbEvaluator.evaluate(((0.5f - rate) * 15).coerceAtMost(1f), badColor, Color.WHITE) as Int
				} else {
					argbEvaluator.evaluate(((rate - 0.5f) * 15).coerceAtMost(1f), goodColor, Color.WHITE) as Int
				}

				// The span covers only the percent text appended so far; its exclusive end keeps
				// the win-loss text appended after it uncolored.
				setSpan(ForegroundColorSpan(spanColor), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
				append(" ")
				append(context.getString(R.string.win_rate_format, winLossFormatted.first, winLossFormatted.second))
				holder.binding.winLoss.text = this
			}

			// LP value with additional information, if available
			val miniSeries = value.miniSeries
			// With series progress, the LP number is replaced by one dash per progress character;
			// for example, "WL" gives a green dash then a red one, and any other character uses
			// the title color.
			val lpProgress = miniSeries?.progress
			if (lpProgress == null) {
				holder.binding.lp.text = lpFormatted
			} else {
				SpannableStringBuilder().run {
					lpProgress.forEach {
						val colorSpan = when (it) {
							'W' -> ForegroundColorSpan(Color.GREEN)
							'L' -> ForegroundColorSpan(Color.RED)
							else -> ForegroundColorSpan(m_2.j(context, R.color.colorTextTitle))
						}

						append("–")
						// Colors only the dash just appended.
						setSpan(colorSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
					}

					holder.binding.lp.text = this
				}
			}

			// Highlighting summoner
			if (item.highlight) {
				// Both branches set the overlay visibility and name color, because recycled
				// holders keep what the previous bind set.
				holder.binding.highlighting.visibility = View.VISIBLE
				holder.binding.highlighting.setBackgroundColor(m_2.j(context, R.color.colorHighlight))
				holder.binding.summonerName.setTextColor(m_2.j(context, R.color.colorAccent))
			} else {
				holder.binding.highlighting.visibility = View.GONE
				holder.binding.summonerName.setTextColor(m_2.j(context, R.color.colorText))
			}

			// Callbacks
			holder.binding.root.setOnClickListener {
				(parentFragment as LeaguePositionTabbedDialogFragment).forwardSummonerName(value.summonerName)
			}
		}

		/**
		 * Inflated against the parent for layout params but not attached, since RecyclerView
		 * attaches the view itself.
		 */
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			return LeagueListItemViewHolder(LeagueListListItemBinding.inflate(inflater, parent, false))
		}
	}

	companion object {
		/**
		 * Argument key for the rank string, which indexes both maps in the success result.
		 */
		const val ARG_RANK = "ARG_RANK"
	}
}
