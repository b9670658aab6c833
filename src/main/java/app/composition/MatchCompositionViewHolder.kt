package app.composition

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R

/**
 * A game of the import's list (OfflineItemAdapter mode 0, layout item_match_composition): both teams'
 * five champions (icon and name, by slot) and when it was played; the placeholder shows while the
 * game's details load.
 */
class MatchCompositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val contentView: View = itemView.findViewById(R.id.composition_content)
    val placeholderView: View = itemView.findViewById(R.id.composition_placeholder)
    val timeText: TextView = itemView.findViewById(R.id.composition_time)
    val team1Icons: Array<ImageView> = views(R.id.composition_team1_icons)
    val team2Icons: Array<ImageView> = views(R.id.composition_team2_icons)
    val team1Names: Array<TextView> = views(R.id.composition_team1_names)
    val team2Names: Array<TextView> = views(R.id.composition_team2_names)

    /** The five children of the row [id], in order. */
    private inline fun <reified T : View> views(id: Int): Array<T> {
        val row = itemView.findViewById<android.view.ViewGroup>(id)
        return Array(5) { row.getChildAt(it) as T }
    }
}
