package com.dormetec.fenteria.util.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.tabs.TabLayoutMediator

class AutoDetachObserver(val attachment:  TabLayoutMediator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // On destroy, undo every registration and clear the references, so nothing stays attached
        // to the destroyed owner.
        if (event == Lifecycle.Event.ON_DESTROY) {
            val adapter = attachment.d
            if (adapter != null) {
                // If d is set while h is null, this throws.
                adapter.unregisterAdapterDataObserver(attachment.h!!)
                attachment.h = null
            }
            attachment.a.C0.remove(attachment.g)
            @Suppress("UNCHECKED_CAST")
            (attachment.b.s.b as MutableList<Any?>).remove(attachment.f)
            attachment.g = null
            attachment.f = null
            attachment.d = null
            attachment.e = false
            // Removing itself ensures the teardown runs once.
            source.lifecycle.removeObserver(this)
        }
    }
}
