package offline

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The offline data size row: its views are set by the adapter right after construction. */
class FileSizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var sizeText: TextView
    lateinit var downloadButton: Button
}
