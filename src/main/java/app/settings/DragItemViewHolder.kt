/*
 * Holds a draggable row's title and drag handle, found once at construction; the row layout must
 * contain both ids.
 */
package app.settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R

class DragItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
    val dragHandle: View = itemView.findViewById(R.id.drag_handle)
}
