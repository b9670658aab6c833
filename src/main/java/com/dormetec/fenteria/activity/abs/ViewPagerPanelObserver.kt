/*
 * Does for a CustomViewPager what the ViewPager2 observer does. a registers the pager in
 * PanelRegistry, passes the listener to viewPager.b and posts one onPageSelected call with the
 * pager's T value. g reverses these steps, c and i forward the owner to i_2, and b and k are
 * empty.
 */
package com.dormetec.fenteria.activity.abs

import panels.PanelRegistry
import callbacks.PageChangeListener
import androidx.datastore.preferences.protobuf.i_2
import androidx.lifecycle.g_2
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.dormetec.fenteria.view.CustomViewPager

class ViewPagerPanelObserver(
    viewPager: CustomViewPager,
    pageListener: PageChangeListener
) : g_2 {

    private val viewPager: ViewPager
    private val pageListener: PageChangeListener

    init {
        this.viewPager = viewPager
        this.pageListener = pageListener
    }

    override fun a(owner: LifecycleOwner) {
        PanelRegistry.get().register(viewPager)
        viewPager.b(pageListener)
        viewPager.post { pageListener.onPageSelected(viewPager.T) }
    }

    override fun b(owner: LifecycleOwner) {
    }

    override fun c(owner: LifecycleOwner) {
        i_2.a(owner)
    }

    override fun g(owner: LifecycleOwner) {
        // H0 is nullable, and when it is null only the removal is skipped, so the pager is still
        // unregistered.
        viewPager.H0?.remove(pageListener)
        PanelRegistry.get().unregister(viewPager)
    }

    override fun i(owner: LifecycleOwner) {
        i_2.b(owner)
    }

    override fun k(owner: LifecycleOwner) {
    }
}
