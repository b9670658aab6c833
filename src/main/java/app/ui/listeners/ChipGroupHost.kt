package app.ui.listeners

import app.champions.ChampionInfo2
import com.dormetec.fenteria.activity.SplashFragment
import com.dormetec.fenteria.release_debug.LorvaNexActivity

/**
 * The build migration's progress callback (BuildMigration.upgrade); [kind] tells whose it is and
 * [listener] is that screen: 13 the debug console (LorvaNexActivity), 16 the splash screen's
 * progress text. The image viewer's image target is its ImageCallback,
 * and GalleryImageView's gestures go to a plain GestureDetector.
 */
class ChipGroupHost(@JvmField val listener: Any, @JvmField val kind: Int) {
    /** The same screen under the name the database error path reads. */
    val target: Any get() = listener

    /** A champion's builds were migrated: [index] of [count] champions. */
    fun updateChampionInfo(index: Int, count: Int, champion: ChampionInfo2?) {
        when (kind) {
            13 -> LorvaNexActivity.appendToConsole(listener as LorvaNexActivity, "${index + 1}/$count ${champion?.name}")
            16 -> (listener as SplashFragment).takeIf { it.hasBinding }?.binding?.messageText?.text = "${index + 1}/$count ${champion?.name}"
        }
    }

    /** The migration went through [current] of [total] champions ([champion] null at the end). */
    fun upgradeBuilds(current: Int, total: Int, champion: ChampionInfo2?) {
        when (kind) {
            13 -> LorvaNexActivity.appendToConsole(listener as LorvaNexActivity, "$current/$total champions")
            16 -> (listener as SplashFragment).takeIf { it.hasBinding }?.binding?.messageText?.text = "$current/$total champions"
        }
    }
}
