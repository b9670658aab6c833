/*
 * Passes null to setListener of a dialog once the observed lifecycle reaches ON_DESTROY, and
 * ignores all other events. The callbacks object must be a ChampionBuildDialogFragment, because it
 * is cast to that type before the call.
 */
package com.dormetec.fenteria.activity.abs

import callbacks.DialogCallbacks
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dormetec.fenteria.build.ChampionBuildDialogFragment

class ViewBindingDialogObserver(dialogFragment : DialogCallbacks) : LifecycleEventObserver {

    private val dialogFragment : DialogCallbacks

    init {
        this.dialogFragment = dialogFragment
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            (dialogFragment as ChampionBuildDialogFragment).setListener(null)
        }
    }
}
