package observers

import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.view.FastScroller

/** Adapter observer of the shared list widgets; kind 1 resyncs a FastScroller when its list's data changes. */
class AdapterChangeObserver(private val target: Any, private val kind: Int) :
    RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        FastScroller.scheduleRecyclerViewSync(target as FastScroller)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
