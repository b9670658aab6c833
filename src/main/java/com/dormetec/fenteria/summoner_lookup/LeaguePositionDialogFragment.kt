/*
 * Shows a dialog that lists three labelled rows built from one LeaguePosition. newInstance stores
 * the position in the fragment's arguments. onViewCreated reads it back and passes it to
 * LeaguePositionAdapter, which formats every row once in its init block. The view holders only
 * copy those strings into two TextViews. onCreateDialog applies the style, onCreateView inflates
 * the layout that onViewCreated wires up, and onStart sizes the window after the dialog exists.
 */
package com.dormetec.fenteria.summoner_lookup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c.d.a.b.a.BaseDialogFragment
import app.ui3.DensityUtils
import c.d.a.t.LeagueFormatter
import c.d.a.u.SpacingItemDecoration
import com.dormetec.fenteria.R
import com.dormetec.fenteria.summoner_lookup.riotdto.LeaguePosition
import kotlinx.android.synthetic.main.dialog_fragment_league_position.*
import java.text.NumberFormat

class LeaguePositionDialogFragment : BaseDialogFragment() {

    /**
     * value is typed Any, so a row can hold any object, and it becomes text through toString only
     * when bound.
     */
    private class Item(val key: String, val value: Any)

    private class LeaguePositionViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val body: TextView = v.findViewById(R.id.body)
    }

    private inner class LeaguePositionAdapter(
        context: Context,
        leaguePosition: LeaguePosition
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        /**
         * Set once in init and never changed afterwards, so the list always holds the three rows
         * built there.
         */
        private var items = emptyList<Item>()

        override fun getItemCount(): Int {
            return items.size
        }
        
        init {
            val percentFormat = NumberFormat.getPercentInstance().apply {
                maximumFractionDigits = 2
            }

            val lp = context.getString(R.string.lp_format, leaguePosition.a())
            // toFloat on the numerator makes this float division. With g()=2 and b()=1 the result
            // is 2/3, which the percent format (at most two fraction digits) shows as 66.67%. If
            // both are zero the result is NaN rather than an exception.
            val winRate = leaguePosition.g().toFloat() /
                    (leaguePosition.b() + leaguePosition.g())

            items = listOf(
                Item(context.getString(R.string.queue_type), LeagueFormatter.formatQueueType(context,
                    leaguePosition.d())),
                Item(context.getString(R.string.rank), "${LeagueFormatter.formatRank(context, 
                    leaguePosition)} (${lp})"),
                Item(context.getString(R.string.win_rate), "${percentFormat.format(winRate)} " +
                        "(${leaguePosition.g()}W ${leaguePosition.b()}L)")
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.league_position_list_item, parent, false)
            return LeaguePositionViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates
            // LeaguePositionViewHolder.
            val itemVh = holder as LeaguePositionViewHolder
            val item = items[position]
            itemVh.title.text = item.key
            itemVh.body.text = (item.value).toString()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must run before super.onCreateDialog, which builds the Dialog with the style and
        // theme set here.
        setStyle(STYLE_NO_TITLE, R.style.PatchNotesTheme)
        return super.onCreateDialog(savedInstanceState)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_fragment_league_position,
            container, false)
        rootView = view
        return view
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by this point, so its window can be sized. The width comes from a
        // dimension resource and the height wraps the content. A missing window throws.
        dialog?.let {
            // Throws if the fragment is not attached to a context.
            val context = context!!
            val width = context.resources.getDimensionPixelSize(R.dimen
                .encyclopedia_dialog_width)
            it.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                ?: throw RuntimeException("Window is null")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = checkNotNull(context)
        // Without the argument the method returns early, which leaves the list without an adapter
        // and the button without a click listener.
        val lp = arguments?.getParcelable<LeaguePosition>(ARG_LEAGUE_POSITION)
            ?: return
        val adapter = LeaguePositionAdapter(context, lp)

        // The synthetic recyclerView and positiveButton are looked up in the view returned by
        // onCreateView.
        recyclerView.apply {
            this.adapter = adapter
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Converts 8 dp to whole pixels for the spacing between rows.
            val itemDecor = SpacingItemDecoration(DensityUtils.dp.toPx(8f).toInt(),
                false)
            addItemDecoration(itemDecor)
        }

        positiveButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    companion object {
        const val ARG_LEAGUE_POSITION = "ARG_LEAGUE_POSITION"

        /**
         * Storing the position in arguments lets a fragment that the system recreates still find
         * it in onViewCreated.
         */
        fun newInstance(leaguePosition: LeaguePosition): LeaguePositionDialogFragment {
            val dialog = LeaguePositionDialogFragment()
            dialog.arguments = Bundle().also {
                it.putParcelable(ARG_LEAGUE_POSITION, leaguePosition)
            }
            return dialog
        }
    }
}
