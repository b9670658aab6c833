/*
 * Ties a ViewPager2 and its PageListener to a LifecycleOwner through the g_2 callbacks. a
 * registers the pager in PanelRegistry, passes the listener to viewPager.a and posts one
 * onPageSelected call. g removes the listener from viewPager.s.b and unregisters the pager, so it
 * undoes what a set up. c and i pass the owner to i_2, and b and k do nothing.
 */
package com.dormetec.fenteria.activity.abs

import panels.PanelRegistry
import pager.PageListener
import androidx.datastore.preferences.protobuf.i_2
import androidx.lifecycle.g_2
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

class ViewPager2PanelObserver(
    val pageListener : PageListener,
    val viewPager : ViewPager2
) : g_2 {
    override fun a(owner: LifecycleOwner) {
        PanelRegistry.get().register(viewPager)
        viewPager.a(pageListener)
        viewPager.post { pageListener.onPageSelected(viewPager.c) }
    }

    override fun b(owner: LifecycleOwner) {
    }

    override fun c(owner: LifecycleOwner) {
        i_2.a(owner)
    }

    override fun g(owner: LifecycleOwner) {
        viewPager.s.b.remove(pageListener)
        PanelRegistry.get().unregister(viewPager)
    }

    override fun i(owner: LifecycleOwner) {
        i_2.b(owner)
    }

    override fun k(owner: LifecycleOwner) {
    }
}
