/*
 * Keeps the container, champion image, name text and level text of one champion cell, found by id
 * once when the holder is built; its icon id matches the other holders'.
 */
package app.encyclopedia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView

class ChampionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val container: ViewGroup = view.findViewById(R.id.encyclopedia_champion_item_container)
    val championImage: ChampionImageView = view.findViewById(R.id.encyclopedia_champion_icon)
    val nameText: TextView = view.findViewById(R.id.encyclopedia_champion_title)

    val levelText: TextView = view.findViewById(R.id.encyclopedia_champion_text)

}
