package com.dormetec.fenteria.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.FabController

/**
 * Clears the FAB click listener when the owner it belongs to is destroyed. All other lifecycle
 * events are ignored.
 */
class FabControllerLifecycleObserver(val fabController: FabController) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // only clear the click listener if the destroyed owner is the one it was set for
            if (fabController.owner == source) {
                fabController.fab.setOnClickListener(null)
            }
        }
    }
}
