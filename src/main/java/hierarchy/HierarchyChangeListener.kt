package hierarchy

import android.view.View
import android.view.ViewGroup
import com.dormetec.fenteria.view.FastScroller

/** Hierarchy listener of the shared list widgets; kind 1: a FastScroller shows only while its list has children. */
class HierarchyChangeListener(private val target: Any, private val kind: Int) :
    ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        (target as FastScroller).updateVisibility()
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        (target as FastScroller).updateVisibility()
    }
}
