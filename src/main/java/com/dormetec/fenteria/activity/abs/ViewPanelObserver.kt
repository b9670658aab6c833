/*
 * Keeps a plain View registered in PanelRegistry between the g_2 callbacks a and g: a registers
 * the view and g unregisters it. c and i pass the owner to i_2, and b and k do nothing.
 */
package com.dormetec.fenteria.activity.abs

import panels.PanelRegistry
import android.view.View
import androidx.datastore.preferences.protobuf.i_2
import androidx.lifecycle.g_2
import androidx.lifecycle.LifecycleOwner

class ViewPanelObserver(view : View) : g_2 {

    private val view : View

    init {
        this.view = view
    }

    override fun a(owner: LifecycleOwner) {
        PanelRegistry.get().register(view)
    }

    override fun b(owner: LifecycleOwner) {
    }

    override fun c(owner: LifecycleOwner) {
        i_2.a(owner)
    }

    override fun g(owner: LifecycleOwner) {
        PanelRegistry.get().unregister(view)
    }

    override fun i(owner: LifecycleOwner) {
        i_2.b(owner)
    }

    override fun k(owner: LifecycleOwner) {
    }
}
