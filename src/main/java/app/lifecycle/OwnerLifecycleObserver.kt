package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.FabController

/** Releases the FAB when the screen that bound it is destroyed. */
class OwnerLifecycleObserver(private val controller: FabController, private val kind: Int) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        if (controller.owner == owner) {
            controller.fab.setOnClickListener(null)
            controller.owner = null
        }
        owner.lifecycle.removeObserver(this)
    }
}
