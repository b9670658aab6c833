package builds

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.champion2.LoadProgress
import app.ui3.StateHolder

/**
 * The champion screen's data, shared by its tabs: one holder per build source that
 * ChampionBuildsLoadTask loads (champion.gg builds, probuilds, Mobafire guides, other builds,
 * matchups), the pager's scroll position and the time spent viewing the screen.
 */
class ChampionBuildsViewModel : ViewModel() {
    val cggBuilds = StateHolder<Any>()
    val probuilds = StateHolder<Any>()
    val mobafireBuilds = StateHolder<Any>()
    val otherBuilds = StateHolder<Any>()
    val matchups = StateHolder<Any>()

    val pageScroll = MutableLiveData<LoadProgress>()

    val stopwatch = Stopwatch()

    /** The matchups tab's search text, kept across its view recreations. */
    var query = ""

    class Stopwatch {
        var startMillis: Long? = null
        var elapsedMillis = 0L
    }
}
