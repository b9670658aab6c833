package app.champion.ui

import app.functions.OneArgFunction
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.view.LoadingView

/**
 * A champion tab's retry button (case 4 of the first commit's app.settings.ClickActionHandler,
 * split out with the champion page): reloads the page's builds, or outside a page only settles the
 * loading view.
 */
class TabRefreshClick(val receiver: ChampionTabFragment<*>, val capturedArg: LoadingView) : OneArgFunction {
    override fun apply2(arg: Any?): Any {
        val parent = receiver.parentFragment
        if (parent != null && parent is ChampionTabbedFragment) {
            // A delay of 0 still queues the refresh on the handler instead of running it
            // inline.
            parent.mMainHandler.postDelayed(TabbedFragmentRefresher(parent, true, false, false), 0)
        } else {
            // This branch also covers the case where the parent is null.
            LoadingView.applyAnimationQuality(capturedArg, 0b11)
        }
        return Unit
    }
}
