package app.ui.listeners2

import android.content.Context
import android.view.MenuItem
import androidx.recyclerview.widget.G0_2
import app.build.BuildNode
import app.encyclopedia.ui.SkillToggleState
import app.ui3.DensityUtils
import com.dormetec.fenteria.library.skill.SkillSource
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.dormetec.fenteria.previews.VideoType
import com.dormetec.fenteria.previews.VideoViewerFragment
import java.io.Serializable
import java.util.LinkedList
import p.E0_2

/**
 * The meaning of each field depends on kind. For 0: view is a Context, data is the URL, context is
 * a VideoViewerFragment, extra is a VideoType. Otherwise: view is a ChampionInfoHost, and data,
 * context and extra hold the skill-menu inputs.
 */
class MenuItemClickHandler(
    val view: Any,
    val data: Serializable,
    val context: Any,
    val extra: Any,
    val kind: Int
) : E0_2 {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                when (item.itemId) {
                    R.id.action_share -> {
                        val url = data as String
                        val fragment = context as VideoViewerFragment
                        DensityUtils.share(view as Context, url, fragment.H())
                        return true
                    }
                    R.id.action_download -> {
                        val url = data as String
                        val fragment = context as VideoViewerFragment
                        val videoType = extra as VideoType
                        val mimeType = when (videoType) {
                            VideoType.UNKNOWN -> null
                            VideoType.MP4 -> "video/mp4"
                            VideoType.WEBM -> "video/webm"
                        }
                        // The pending download is stored on the view model before requestDownload
                        // is called.
                        fragment.getDownloadViewModel().pendingDownload = PendingDownloadInfo(fragment.fileName, url, mimeType)
                        fragment.requestDownload()
                        return true
                    }
                }
                // Kind 0 reports unknown ids as unhandled.
                return false
            }
            else -> {
                return when (item.itemId) {
                    R.id.action_copy_skill_build -> {
                        val fragment = view as ChampionInfoHost
                        val levelUps = data as LinkedList<BuildNode>
                        // Keeps the level-up order. The list holds one skill index per BuildNode.
                        val skillIndices = levelUps.map { it.skill.index }
                        fragment.skillLibrary.setVariables(skillIndices)
                        true
                    }
                    R.id.action_view_skill -> {
                        val fragment = view as ChampionInfoHost
                        val skillSource = context as SkillSource
                        // Rows are offset by one from the skill position
                        val index = skillSource.s() + 1
                        val toggleState = fragment.toggleStates[index] as SkillToggleState
                        toggleState.expanded = !toggleState.expanded
                        fragment.F()
                        val holder = extra as G0_2
                        fragment.i(holder.b())
                        true
                    }
                    else -> true
                }
            }
        }
    }
}
