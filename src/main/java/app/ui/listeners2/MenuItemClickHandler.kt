package app.ui.listeners2

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.previews.VideoType
import com.dormetec.fenteria.previews.VideoViewerFragment
import java.io.Serializable

/**
 * The meaning of each field depends on kind. For 0: view is a Context, data is the URL, context is
 * a VideoViewerFragment, extra is a VideoType. Otherwise: view is a ChampionInfoHost, and data,
 * context and extra hold the skill-menu inputs; that kind (the champion page's skill menu, from
 * app/champion/ui/BuildMenuClickListener) is not handled here and returns false.
 */
class MenuItemClickHandler(
    val view: Any,
    val data: Serializable,
    val context: Any,
    val extra: Any,
    val kind: Int
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                when (item.itemId) {
                    R.id.action_share -> {
                        val url = data as String
                        val fragment = context as VideoViewerFragment
                        DensityUtils.share(view as Context, url, fragment.parentFragmentManager)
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
                        // The pending download is stored on the view model before the download is
                        // asked for (the storage permission first; the download runs on its answer).
                        fragment.viewModel.pendingDownloadInfo = PendingDownloadInfo(fragment.fileName, url, mimeType)
                        fragment.requestLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                        return true
                    }
                }
                // Kind 0 reports unknown ids as unhandled.
                return false
            }
            else -> return false
        }
    }
}
