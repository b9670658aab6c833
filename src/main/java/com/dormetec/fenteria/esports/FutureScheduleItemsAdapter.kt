/*
 * Binds a list of esports schedule items into rows that show the league name, two team icons and
 * names, and a time line. The host passes rows in through setData and can later add stream details
 * through setStreamDetails. While stream details are null, every row shows a relative time. Once
 * they are set, rows whose start time has passed show a waiting-for-results message instead. Every
 * row shares one click listener, which finds the row's holder through the view tag and passes the
 * item and the current stream details to the callback.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsEventDetails
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.squareup.picasso.Picasso
import e.a.a.d.b
import q.w.m_2

class FutureScheduleItemsAdapter(
    private val context: Context,
    private val onScheduleItemClicked: (EsportsScheduleItem, ArrayList<EsportsEventDetails>?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * Stays null until setStreamDetails is called; its presence alone changes the time text of
     * past items, and it goes to the click callback as is.
     */
    private var streamDetails: ArrayList<EsportsEventDetails>? = null
    private var data = listOf<EsportsScheduleItem>()
    private val inflater = LayoutInflater.from(context)
    private val teamIconSize = b.d(32f).toInt()
    private val liveColor = m_2.k(context, R.attr.colorPrimary)
    private val dateColor = ContextCompat.getColor(context, R.color.colorText)

    /**
     * Relies on onBindViewHolder having stored the holder in the row's tag, or the cast fails.
     */
    private val onLiveItemClickListener = View.OnClickListener {
        val holder = it.tag as FutureScheduleItemViewHolder
        // ensure the item is still bound.
        val position = holder.adapterPosition
        // NO_POSITION (-1) appears while a row is being removed or rebound; indexing data with it
        // would throw.
        if (position != RecyclerView.NO_POSITION) {
            val item = data[position]
            onScheduleItemClicked(item, streamDetails)
        }
    }

    fun setData(data: List<EsportsScheduleItem>) {
        // Copying into a new ArrayList means later changes to the caller's list do not reach the
        // rows until the next setData.
        this.data = ArrayList<EsportsScheduleItem>(data)
        notifyDataSetChanged()
    }

    fun setStreamDetails(streamDetails: ArrayList<EsportsEventDetails>) {
        this.streamDetails = streamDetails
        // Rebinds every row so that each time line is worked out again against the new stream
        // details.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as FutureScheduleItemViewHolder
        val item = data[position]
        val league = item.leagueRef
        if (league?.name != null)
            holder.leagueName.text = league.name
        else
            holder.leagueName.setText(R.string.no_description)

        val match = item.matchData

        // Reads entries 0 and 1, so teams must hold at least two entries; a null entry means the
        // team is not decided yet.
        val team1 = match.teams[0]
        if (team1 == null) {
            // Cancelling stops a load started for a recycled row from later replacing the
            // placeholder.
            Picasso.get().cancelRequest(holder.team1Icon)
            holder.team1Icon.setImageResource(R.drawable.ic_placeholder_team)
            holder.team1Name.setText(R.string.tbd)
        } else {
            Picasso.get().load(team1.imageUrl)
                .resize(teamIconSize, teamIconSize)
                .into(holder.team1Icon, null)
            holder.team1Name.text = team1.displayName
        }

        val team2 = match.teams[1]
        if (team2 == null) {
            Picasso.get().cancelRequest(holder.team2Icon)
            holder.team2Icon.setImageResource(R.drawable.ic_placeholder_team)
            holder.team2Name.setText(R.string.tbd)
        } else {
            Picasso.get().load(team2.imageUrl)
                .resize(teamIconSize, teamIconSize)
                .into(holder.team2Icon, null)
            holder.team2Name.text = team2.displayName
        }

        // Example: with stream details set and epochTime one hour ago, the row shows
        // waiting_for_results; with streamDetails null, the same item shows a relative span such
        // as "1 hour ago".
        val expectingResults = if (streamDetails == null) {
            false
        } else {
            item.epochTime < System.currentTimeMillis()
        }

        // The tag must be set before a click can happen, because the shared listener reads the
        // holder from it.
        holder.itemView.tag = holder
        holder.itemView.setOnClickListener(onLiveItemClickListener)

        if (expectingResults) {
            holder.time.setText(R.string.waiting_for_results)
        } else {
            // A minimum resolution of 0 allows spans as short as seconds; FORMAT_NUMERIC_DATE
            // shows far-off times as a numeric date.
            val displayTime = DateUtils.getRelativeTimeSpanString(
                item.epochTime,
                System.currentTimeMillis(),
                0,
                DateUtils.FORMAT_NUMERIC_DATE
            )
            holder.time.text = displayTime
        }
        holder.time.setTextColor(dateColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.future_schedule_item, parent, false)
        return FutureScheduleItemViewHolder(view)
    }

    /**
     * Looks up the row's views once per inflation so that binding does not search the layout
     * again.
     */
    class FutureScheduleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leagueName = itemView.findViewById<TextView>(R.id.league_name)
        val time = itemView.findViewById<TextView>(R.id.time)
        val team1Icon = itemView.findViewById<ImageView>(R.id.team1_icon)
        val team1Name = itemView.findViewById<TextView>(R.id.team1_name)
        val team2Icon = itemView.findViewById<ImageView>(R.id.team2_icon)
        val team2Name = itemView.findViewById<TextView>(R.id.team2_name)
    }

    companion object {
        private val TAG = FutureScheduleItemViewHolder::class.java.simpleName
    }
}
