/*
 * Passes tab taps to the fragment's tabController: selecting shows that tab's list with false and
 * then updates the menu state, reselecting shows it with true, and both do nothing while
 * tabController is null.
 */
package com.dormetec.fenteria.encyclopedia

import com.google.android.material.tabs.TabLayout

/** The encyclopedia's tab listener (kind 2): a tapped tab shows its list page. */
class EncyclopediaTabListener(val fragment: EncyclopediaFragment, val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val controller = fragment.tabController ?: return
        controller.showList(tab.position, false)
        fragment.updateMenuState()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {
        fragment.tabController?.showList(tab.position, true)
    }
}
