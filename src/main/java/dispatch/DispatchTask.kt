/*
 * Routes popup menu clicks by the kind code. For kind 5, choosing open_build_page opens the
 * build's URL through DensityUtils.openBuildPage when that URL is not null.
 */
package dispatch

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.ui3.DensityUtils
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.R

class DispatchTask(
    @JvmField val owner: Any?,
    @JvmField val value: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : PopupMenu.OnMenuItemClickListener {

    // The class's other interfaces, their members and the other menu kinds wait in DispatchTaskOtherCases.kt.
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            5 -> {
                if (item.itemId == R.id.open_build_page) {
                    // Kind 5 requires owner to be an OpGgBuild, value a Context and extra an
                    // OtherBuildsFragment; any other type throws ClassCastException.
                    val build = owner as OtherBuild.OpGgBuild
                    val url = build.url
                    if (url != null) {
                        val builds = (extra as OtherBuildsFragment).parentFragmentManager
                        DensityUtils.openBuildPage(value as Context, url, builds)
                    }
                }
                // Kind 5 consumes every item, even with a null URL; other kinds return false.
                return true
            }
        }
        return false
    }
}
