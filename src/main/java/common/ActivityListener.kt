package common

import android.view.GestureDetector
import androidx.appcompat.widget.SearchView
import com.dormetec.fenteria.activity.ImmersiveActivity

/**
 * ImmersiveActivity's listeners. Kind 15 is the item search: a submitted name shows the items
 * related to the first item whose name contains it. Built with a gesture listener, it holds the
 * activity's GestureDetector (detector).
 */
class ActivityListener(val activity: ImmersiveActivity, val kind: Int, val detector: Any?) : SearchView.OnQueryTextListener {

    constructor(activity: ImmersiveActivity, kind: Int) : this(activity, kind, null)

    constructor(activity: ImmersiveActivity, listener: GestureDetector.OnGestureListener) :
        this(activity, -1, GestureDetector(activity, listener))

    override fun onQueryTextSubmit(query: String): Boolean {
        val text = query.trim().lowercase()
        if (kind != 15 || text.isEmpty()) return false
        val item = activity.buildCache.getAllItems().firstOrNull { it.nameLower.contains(text) } ?: return false
        activity.refreshRelatedBuilds(item.id)
        activity.binding.svSearch.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean = false
}
