/*
 * Keeps a row's root view plus its icon and label views, found by id once per holder; it is open
 * so TextViewHolder adds views.
 */
package app.encyclopedia

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R

open class BaseItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: View = view
    val iconView: ImageView = view.findViewById(R.id.encyclopedia_champion_icon)
    val labelView: TextView = view.findViewById(R.id.encyclopedia_item_name)
}
