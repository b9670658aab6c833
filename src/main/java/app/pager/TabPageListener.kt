package app.pager

import androidx.viewpager.widget.ViewPager
import app.encyclopedia.EncyclopediaTabsController

/** Keeps the encyclopedia's tab row on the page the pager shows. */
class TabPageListener(val controller: EncyclopediaTabsController) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val tab = controller.tabLayout.getTabAt(position)
        if (tab != null && !tab.isSelected) tab.select()
    }
}
