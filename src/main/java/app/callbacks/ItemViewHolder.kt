/*
 * Holds one list row's child views, looked up once by id when the holder is created.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R

class ItemViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.avatar)
    val title: TextView = view.findViewById(R.id.title)
    /**
     * Divider, subtitle and arrow are nullable, so a layout without those ids leaves them null.
     */
    val divider: View? = view.findViewById(R.id.divider)
    val icon: ImageView = view.findViewById(R.id.icon)
    val subtitle: TextView? = view.findViewById(R.id.subtitle)
    val arrow: ImageView? = view.findViewById(R.id.ibArrow)
}
