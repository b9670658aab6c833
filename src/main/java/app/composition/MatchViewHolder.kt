/*
 * Caches the child views of one match row at construction, so binding code does not repeat the
 * lookups. The row has a title, a progress bar and a divider, plus four parallel five-element
 * arrays for champion icons, bans, names and stats. In each array, index i holds the view whose id
 * ends in i+1, so the same index in every array describes the same team position.
 */
package app.composition

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView

class MatchViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * These explicitly typed properties reject null, so a layout without one of these ids fails
     * when the holder is constructed.
     */
    val titleText: TextView = itemView.findViewById(R.id.title)
    val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)

    val divider: View = itemView.findViewById(R.id.divider)

    /**
     * For example, championImages[0] is icon1 and championImages[4] is icon5, matching banImages,
     * championNames and statLabels at those indices.
     */
    val championImages = arrayOf(
        itemView.findViewById<ChampionImageView>(R.id.icon1),
        itemView.findViewById<ChampionImageView>(R.id.icon2),
        itemView.findViewById<ChampionImageView>(R.id.icon3),
        itemView.findViewById<ChampionImageView>(R.id.icon4),
        itemView.findViewById<ChampionImageView>(R.id.icon5))

    /**
     * Ban icons follow the same index order as the picked champions.
     */
    val banImages = arrayOf(
        itemView.findViewById<ChampionImageView>(R.id.ban1),
        itemView.findViewById<ChampionImageView>(R.id.ban2),
        itemView.findViewById<ChampionImageView>(R.id.ban3),
        itemView.findViewById<ChampionImageView>(R.id.ban4),
        itemView.findViewById<ChampionImageView>(R.id.ban5))

    val championNames = arrayOf(
        itemView.findViewById<TextView>(R.id.name1),
        itemView.findViewById<TextView>(R.id.name2),
        itemView.findViewById<TextView>(R.id.name3),
        itemView.findViewById<TextView>(R.id.name4),
        itemView.findViewById<TextView>(R.id.name5))

    /**
     * Stat labels also run 1..5, so statLabels[i] belongs to the champion at championImages[i].
     */
    val statLabels = arrayOf(
        itemView.findViewById<TextView>(R.id.stat1),
        itemView.findViewById<TextView>(R.id.stat2),
        itemView.findViewById<TextView>(R.id.stat3),
        itemView.findViewById<TextView>(R.id.stat4),
        itemView.findViewById<TextView>(R.id.stat5))
}
