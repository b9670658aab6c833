package immersive

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The related-items grid's spans: the header and the progress row take a whole line (kind 0), items one cell. */
class HeaderSpanSizeLookup(val recyclerView: RecyclerView, val layoutManager: GridLayoutManager, val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val type = recyclerView.adapter?.getItemViewType(position) ?: return 1
        return if (type == 3 || type == -1) layoutManager.spanCount else 1
    }
}
