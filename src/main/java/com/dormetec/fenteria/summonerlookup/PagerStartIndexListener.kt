/*
 * Switches the pager to a given page, without animation, the first time the pager attaches to a
 * window. It then unregisters itself, so it runs only once.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class PagerStartIndexListener(
    private val pager: ViewPager2,
    private val fragment: LeaguePositionTabbedFragment,
    private val startIndex: Int
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        pager.removeOnAttachStateChangeListener(this)
        fragment.binding.pager.setCurrentItem(startIndex, false)
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
