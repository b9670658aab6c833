/*
 * Keeps one icon and two text views, a title and a subtitle, found by id once per holder; the icon
 * and title ids match the champion layouts.
 */
package app.encyclopedia

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R

class IconTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = view.findViewById(R.id.encyclopedia_champion_icon)
    val titleText: TextView = view.findViewById(R.id.encyclopedia_champion_text)
    val subtitleText: TextView = view.findViewById(R.id.encyclopedia_champion_subtitle)
}
