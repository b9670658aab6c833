package champion

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.champions.ChampionInfo2
import app.functions.TwoArgFunction
import app.ui3.DensityUtils
import common.ChampionImageLoader

/**
 * The champion page's search to switch champion: a grid of champion icons whose name or key
 * contains [query]. A tap hands the icon and the champion id to [listener]; [key] prefixes each
 * icon's transition name.
 */
class ChampionSearchAdapter(
    val context: Context,
    val selectedId: Int?,
    val key: String,
    val listener: TwoArgFunction,
    val champions: ArrayList<ChampionInfo2>
) : RecyclerView.Adapter<ChampionSearchAdapter.IconHolder>() {
    var padding = 0
    var query = ""
    private var shown: List<ChampionInfo2> = champions

    class IconHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setChampions(list: List<ChampionInfo2>) {
        champions.clear()
        champions.addAll(list.sortedBy { it.name })
        refresh()
    }

    /** Shows the champions that match [query], in name order. */
    fun refresh() {
        shown = champions.filter { it.matchesSearch(query) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconHolder {
        val size = DensityUtils.dpToPx(60f).toInt()
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.MarginLayoutParams(size + 2 * padding, size)
        image.setPadding(padding, 0, padding, 0)
        return IconHolder(image)
    }

    override fun onBindViewHolder(holder: IconHolder, position: Int) {
        val champion = shown[position]
        holder.image.contentDescription = champion.name
        ViewCompat.setTransitionName(holder.image, key + champion.id)
        ChampionImageLoader.loadChampionImage(holder.image, champion) {}
        holder.image.setOnClickListener { listener.combine(holder.image, champion.id) }
    }
}
