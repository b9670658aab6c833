package app.champion.ui

import app.ui.binding.MatchupsBinding
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment

/**
 * The matchups tab's case (11) of app.settings.DispatchRunnable, split out of it so that it
 * compiles with the tab: after the list is rebuilt it scrolls back to its first row.
 */
class MatchupsTopRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        val fragment = this.target as MatchupsFragment
        if (fragment.hasBinding()) {
            (fragment.requireBinding() as MatchupsBinding).recycler.scrollToPosition(0)
        }
    }
}
