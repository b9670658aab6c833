package app.champion.ui

import app.champion2.LoadProgress
import androidx.viewpager2.widget.ViewPager2
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment

/**
 * Page change listener for a ViewPager within the champion screen.
 */
class ChampionPageChangeListener(
    val fragment: ChampionTabbedFragment
) : ViewPager2.OnPageChangeCallback() {

    /** Last selected page, or -1 before the first selection. */
    var lastPosition = -1

    /**
     * Resets the FAB and reports the previously and newly selected pages to the shared view model.
     */
    override fun onPageSelected(position: Int) {
        // Any early return leaves lastPosition unchanged, so the next accepted selection still
        // reports the older page.
        if (!fragment.isUiReady()) return
        val fab = fragment.fabController ?: return
        if (fragment.fragmentOrder.isEmpty()) return

        // Drops the previous page's FAB click handler before the FAB is shown again.
        fab.fab.setOnClickListener(null)
        fab.hideFab()

        val prev = lastPosition
        val entrypointLive = fragment.activityViewModel
        // Skipped on the first selection, while lastPosition is still -1.
        if (prev >= 0) {
            entrypointLive.selectedIndex
                .setValue(lastPosition)
        }
        lastPosition = position
        entrypointLive.lastIndex.setValue(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Reports the page index together with the fractional offset toward the next page.
        fragment.getBuildsViewModel().pageScroll.setValue(LoadProgress(position, positionOffset))
    }

    // Scroll state changes are ignored.
    override fun onPageScrollStateChanged(state: Int) = Unit
}
