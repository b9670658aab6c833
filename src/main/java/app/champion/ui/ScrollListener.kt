package app.champion.ui

import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.champion_builds.fragments.GuidesFragment

class ScrollListener(
    private val target: Any?,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int): Unit {
        when (kind) {
            // This accumulates the vertical scroll distance. Positive dy adds and negative dy
            // subtracts.
            0 -> (target as GuidesFragment).scrollOffset += dy
            // 1 (FastScroller's own sync) and the rest (RecyclerView's fast-scroller internals under an
            // invented name) are ScrollListenerOtherCases, not built.
        }
    }
}
