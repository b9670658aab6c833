/*
 * Shows the OP.GG build page as a flat list that callers fill with addItem before notifying the
 * adapter. Each entry's layout resource doubles as its view type, so onCreateViewHolder just
 * inflates that id and needs no holder class per type. onBindViewHolder sets a header's title, or
 * fills a row's rates line and then its body according to the kind of OpGgData: an icon row, a
 * skill sequence or a runes view.
 */
package builds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.platform.HostContext
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.OpGgBuildFragment
import com.dormetec.fenteria.scrape.build.OtherBuild.OpGgBuild.OpGgData
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView
import fragments.FragmentShower
import java.text.NumberFormat

/**
 * The OP.GG build page's list: section headers (SectionHeaderItem) and their entries (RowItem: the
 * summoner spells, a skill order, runes or an item set, each with its pick and win rates and games).
 * A row's view type is its layout.
 */
class OpGgBuildAdapter(private val fragment: OpGgBuildFragment, context: HostContext) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<Any>()
    /**
     * Rates arrive as percentages, so they are divided by 100 before formatting; a win rate of
     * 52.5 becomes 0.525 and shows as 52.5%.
     */
    private val percentFormat = NumberFormat.getPercentInstance().apply { maximumFractionDigits = 2 }
    /**
     * This is the icon edge in pixels for 32dp, shared by every icon added in icons; the gap after
     * each icon is an eighth of it.
     */
    private val iconSize = DensityUtils.dpToPx(32f).toInt()

    fun addItem(item: Any) {
        items.add(item)
    }

    override fun getItemCount() = items.size

    /**
     * Any item that is not a header is cast to RowItem, so adding another type through addItem
     * fails here with ClassCastException.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is SectionHeaderItem -> item.layoutRes
        else -> (item as RowItem).layoutRes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        if (item is SectionHeaderItem) {
            view.findViewById<TextView>(R.id.opgg_title).text = fragment.getString(item.count)
            return
        }
        // A row whose data is not OpGgData keeps whatever the inflated or recycled view already
        // shows.
        val data = (item as RowItem).data as? OpGgData ?: return
        view.findViewById<TextView>(R.id.opgg_rates).text = fragment.getString(R.string.opgg_rates,
            percentFormat.format(data.pickRate / 100.0), percentFormat.format(data.winRate / 100.0), data.sampleSize)
        when (data) {
            is OpGgData.OpGgSummonerData -> icons(view, data.sums.orEmpty().mapNotNull { fragment.imageLoader.getSumById(it.toIntOrNull()) })
            is OpGgData.OpGgItemSet -> icons(view, data.items?.toList().orEmpty().mapNotNull { fragment.buildStore.getItem(it) })
            is OpGgData.OpGgSkillBuild -> view.findViewById<SkillSequenceView>(R.id.opgg_skills).setSkillSequence(data.seq)
            is OpGgData.OpGgPerksBuild -> view.findViewById<PerksView>(R.id.opgg_perks).setPerkBuild(data.perks?.toList())
        }
    }

    /** Shows the icons of a spell pair or an item set, in order. */
    private fun icons(view: View, entries: List<app.build.DrawableHolder>) {
        val row = view.findViewById<LinearLayout>(R.id.opgg_icons)
        // Clearing first matters because holders are reused; without it, a recycled row would keep
        // the previous row's icons.
        row.removeAllViews()
        for (entry in entries) {
            val icon = ImageView(row.context)
            icon.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply { marginEnd = iconSize / 8 }
            FragmentShower.loadIcon(icon, entry)
            row.addView(icon)
        }
    }
}
