/*
 * Ties a TabLayoutMediator to a lifecycle: the owner must add this observer, and on ON_DESTROY it
 * detaches the mediator.
 */
package com.dormetec.fenteria.util.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.tabs.TabLayoutMediator

class AutoDetachObserver(val attachment:  TabLayoutMediator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            attachment.detach()
            // Unregisters itself after detaching so the destroyed lifecycle no longer holds this
            // observer.
            source.lifecycle.removeObserver(this)
        }
    }
}
