/*
 * Handles clicks on the offline download screen. The action code fixed at construction picks
 * either a delete confirmation dialog or one of the view model's download calls.
 */
package offline

import android.view.View
import app.dialogs.DialogFrag
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.offline.OfflineDownloadFragment

class OfflineClickListener(val fragment: OfflineDownloadFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val title = R.string.offline_delete_title
                val content = R.string.offline_delete_confirm_content
                // The bundle carries string resource ids, not text, under the keys title, message,
                // positive_text and negative_text.
                val titles = UiHelpers.bundleOfTwoInts(title, content, "title", "message")
                val positiveText = R.string.simple_notice_positive_text
                val negativeText = android.R.string.cancel
                titles.putInt("positive_text", positiveText)
                titles.putInt("negative_text", negativeText)

                val dialog = DialogFrag()
                dialog.arguments = titles
                dialog.setTarget(fragment)
                // The tag names this dialog in the parent fragment manager, so it can be looked up
                // there by that tag.
                dialog.show(fragment.parentFragmentManager, "TAG_DELETE_OFFLINE_DATA")
            }

            1 -> fragment.viewModel.downloadSkins()
            // Actions 2 and 3 share the basic builds download, and 4 and 5 share the full one.
            // Action 1 and any unknown code fall back to downloading skins.
            2 -> fragment.viewModel.startBasicBuildsDownload()
            3 -> fragment.viewModel.startBasicBuildsDownload()
            4 -> fragment.viewModel.startFullBuildsDownload()
            5 -> fragment.viewModel.startFullBuildsDownload()
            else -> fragment.viewModel.downloadSkins()
        }
    }
}
