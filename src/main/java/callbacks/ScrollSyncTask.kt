package callbacks

import android.widget.ScrollView

/** Kind 4: from now on the side panel follows the content's vertical scroll. */
class ScrollSyncTask(val follower: ScrollView, val kind: Int, val leader: ScrollView) : Runnable {
    override fun run() {
        follower.scrollTo(0, leader.scrollY)
        leader.viewTreeObserver.addOnScrollChangedListener { follower.scrollTo(0, leader.scrollY) }
    }
}
