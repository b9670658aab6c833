/*
 * Shows an esports schedule in a RecyclerView by turning the stored schedule items into rows,
 * while an AdapterHelper handles list diffing, view creation and binding. Every setter stores its
 * input and then calls updateItems, which rebuilds the rows from the spoiler state, the copied
 * schedule and the latest stream details, and then submits them. A schedule row is live when some
 * stream's match id equals its own match id. It is waiting for results once its start time has
 * passed. Clicks on any row go through one shared listener, which reads the clicked item from the
 * row's tag.
 */
package com.dormetec.fenteria.esports.matches

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterHelper
import colors.ContextColors
import app.infographic.DiffComparator
import colors.ColorUtils
import app.ui3.EsportsMatchUtils
import app.util3.AppUtils
import coil.dispose
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.FutureScheduleItemBinding
import com.dormetec.fenteria.databinding.FutureScheduleSpoilerWarningItemBinding
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem

class FutureScheduleItemsAdapter(
    private val context: Context,
    private val onScheduleItemClicked: (EsportsScheduleItem, List<EsportsMatchesViewModel.LiveEsportEvent>?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the current rows. ItemDiffCallback(1) takes the non-zero branch, which compares this
     * adapter's Item types.
     */
    private val adapterHelper: AdapterHelper<Item>

    init {
        adapterHelper = AdapterHelper<Item>(
            ItemDiffCallback(1),
            DiffComparator(18)
        )
        adapterHelper.register(
            Item.ScheduleItem::class,
            FutureScheduleItemBinding::class,
            FutureScheduleItemBinding::inflate,
            { item: Item.ScheduleItem, binding: FutureScheduleItemBinding, _: RecyclerView.ViewHolder ->
                val scheduleItem = item.scheduleItem
                val league = scheduleItem.league

                val leagueName = league?.name
                // A missing league, or a league with no name, falls back to the R.string.slug
                // text.
                if (leagueName != null) {
                    binding.leagueName.text = scheduleItem.league?.name
                } else {
                    binding.leagueName.setText(R.string.slug)
                }

                val match = scheduleItem.match
                // With no match or no team, this slot shows the tinted placeholder icon and the
                // R.string.na name instead.
                val team1 = match?.teams?.get(0)
                if (team1 == null) {
                    // Cancels any image load started for an earlier item on this recycled view
                    // before the placeholder is set, so a late image cannot replace it.
                    binding.team1Logo.dispose()
                    AppUtils.setImage(binding.team1Logo, EsportsMatchUtils.tintedIcon(context))
                    binding.team1Name.setText(R.string.na)
                } else {
                    binding.team1Logo.load(team1.image)
                    binding.team1Name.text = team1.name
                }

                val team2 = match?.teams?.get(1)
                if (team2 == null) {
                    binding.team2Logo.dispose()
                    AppUtils.setImage(binding.team2Logo, EsportsMatchUtils.tintedIcon(context))
                    binding.team2Name.setText(R.string.na)
                } else {
                    binding.team2Logo.load(team2.image)
                    binding.team2Name.text = team2.name
                }

                binding.root.apply {
                    // The tag carries the item to onLiveItemClickListener, which casts it back, so
                    // one listener serves every row.
                    tag = item.scheduleItem
                    setOnClickListener(onLiveItemClickListener)
                }

                // Live takes priority over waiting. A match whose start time has passed but still
                // has a live stream shows the live text in liveColor. Only rows that are neither
                // live nor started show a relative start time.
                if (item.isLive) {
                    binding.startTimeText.setTextColor(liveColor)
                    binding.startTimeText.setText(R.string.live_no_dot)
                } else if (item.isWaitingForResults) {
                    binding.startTimeText.setText(R.string.waiting_for_results)
                    binding.startTimeText.setTextColor(dateColor)
                } else {
                    // Formats startTime against the current time, so an item two hours ahead reads
                    // as a span such as in 2 hours.
                    binding.startTimeText.text = DateUtils.getRelativeTimeSpanString(
                        scheduleItem.startTime,
                        System.currentTimeMillis(),
                        0,
                        DateUtils.FORMAT_NUMERIC_DATE
                    )
                    binding.startTimeText.setTextColor(dateColor)
                }
            },
            null
        )
        adapterHelper.register(
            Item.SpoilerWarningItem::class,
            FutureScheduleSpoilerWarningItemBinding::class,
            FutureScheduleSpoilerWarningItemBinding::inflate,
            { _: Item.SpoilerWarningItem, binding: FutureScheduleSpoilerWarningItemBinding, _: RecyclerView.ViewHolder ->
                binding.root.doOnPreDraw {
                    // Fix the root layout's width to its measured width
                    binding.root.updateLayoutParams {
                        width = binding.root.measuredWidth
                    }
                }
            },
            null
        )
    }

    sealed interface Item {
        /**
         * isLive and isWaitingForResults are set in updateItems at rebuild time. They keep their
         * values until the next rebuild, even as the clock moves past startTime.
         */
        data class ScheduleItem(
            val scheduleItem: EsportsScheduleItem,
            val isLive: Boolean,
            val isWaitingForResults: Boolean
        ) : Item

        object SpoilerWarningItem : Item
    }

    /**
     * Starts as Enabled, so rows are built normally until a setter changes the state.
     */
    private var spoilerState = SpoilerState.Enabled
    private var data = emptyList<EsportsScheduleItem>()
    /**
     * Null until setStreamDetails is first called, and while it is null no row counts as live.
     */
    private var streamDetails: List<EsportsMatchesViewModel.LiveEsportEvent>? = null

    private val liveColor = ContextColors.getColor(context, R.attr.colorWarningAlternate)
    private val dateColor = ColorUtils.getColor(context, R.color.sec_text_color)
    /**
     * Reads streamDetails at click time, not at bind time, so the callback always gets the latest
     * details.
     */
    private val onLiveItemClickListener = View.OnClickListener { v ->
        val scheduleItem = v.getTag() as EsportsScheduleItem
        onScheduleItemClicked.invoke(scheduleItem, streamDetails)
    }

    enum class SpoilerState {
        Enabled, // Spoiler functionality enabled; all items sent in normal format
        DisabledAndHideFutureSchedule, // Send a single spoiler warning information item
        DisabledAndShowFutureSchedule // Spoiler functionality disabled, but show future schedule anyway
    }

    private fun updateItems() {
        val newItems = mutableListOf<Item>()
        when (spoilerState) {
            SpoilerState.Enabled, SpoilerState.DisabledAndShowFutureSchedule -> {
                // The local copy lets the compiler smart-cast the nullable field inside the loop.
                val streamDetails = streamDetails
                data.forEach { scheduleItem ->
                    val isLive = if (streamDetails != null) {
                        // Ids are compared with `==`, and an item with no match id never counts
                        // as live.
                        val matchId = scheduleItem.match?.id
                        matchId != null && streamDetails.any { it.event?.match?.id == matchId }
                    } else {
                        false
                    }
                    // An item whose start time is already in the past, even by 1 ms, counts as
                    // waiting for results.
                    val isWaitingForResults = scheduleItem.startTime < System.currentTimeMillis()
                    newItems.add(Item.ScheduleItem(
                        scheduleItem,
                        isLive = isLive,
                        isWaitingForResults = isWaitingForResults
                    ))
                }
            }
            // The stored data is kept, so leaving this state rebuilds the full schedule.
            SpoilerState.DisabledAndHideFutureSchedule -> {
                newItems.add(Item.SpoilerWarningItem)
            }
        }
        adapterHelper.submit(newItems, this, null)
    }

    fun setData(data: List<EsportsScheduleItem>) {
        // toList copies the list, so later changes to the caller's list do not reach the rows
        // until setData runs again.
        this.data = data.toList()
        updateItems()
    }

    fun setSpoilerEnabled(enabled: Boolean) {
        // Enabling acts only from a disabled state, and disabling acts only from Enabled. For
        // example, disabling while in DisabledAndShowFutureSchedule is ignored, so that choice is
        // not reset to the hidden state.
        if (enabled && spoilerState == SpoilerState.Enabled) return
        if (!enabled && spoilerState != SpoilerState.Enabled) return
        setSpoilerState(if (enabled) SpoilerState.Enabled else SpoilerState.DisabledAndHideFutureSchedule)
    }

    fun setSpoilerState(newState: SpoilerState) {
        // Rebuilds the rows even when newState equals the current state.
        spoilerState = newState
        updateItems()
    }

    /**
     * This rebuilds the rows, so the stored `isLive` flags follow the new stream details.
     */
    fun setStreamDetails(streamDetails: List<EsportsMatchesViewModel.LiveEsportEvent>) {
        this.streamDetails = streamDetails
        updateItems()
    }

    override fun getItemViewType(position: Int): Int = adapterHelper.itemAt(position).viewType

    override fun getItemCount(): Int = adapterHelper.itemCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bind(holder, position)
    }

    companion object {
        private const val TAG = "FutureScheduleItemsAdapter"
    }
}
