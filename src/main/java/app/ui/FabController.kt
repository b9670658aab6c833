package app.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.OwnerLifecycleObserver
import app.ui2.BaseBindingFragment2
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabController(val fab: FloatingActionButton) {

    var owner: LifecycleOwner? = null

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, onClick: View.OnClickListener?) {
        owner = lifecycleOwner
        // Each call adds another observer holding this controller. The click listener is replaced,
        // not added.
        lifecycleOwner.lifecycle.addObserver(OwnerLifecycleObserver(this, 1))
        fab.setOnClickListener(onClick)
    }

    fun setIconResource(resId: Int) {
        fab.setImageResource(resId)
    }

    fun hideFab() {
        fab.hide()
    }

    fun showFab() {
        fab.show()
    }

    /**
     * Only the owner that last bound the FAB can release it. Releasing drops its listener and
     * takes the FAB away.
     */
    fun clearIfOwnerMatches(owner: BaseBindingFragment2<*>) {
        if (owner == this.owner) {
            fab.setOnClickListener(null)
            hideFab()
        }
    }

    /** A new screen starts with no FAB: the last screen's listener is dropped and the button hidden. */
    fun reset() {
        owner = null
        fab.setOnClickListener(null)
        fab.hide()
    }
}
