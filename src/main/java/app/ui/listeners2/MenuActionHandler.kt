package app.ui.listeners2

import android.content.Context
import android.os.Build
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import com.dormetec.fenteria.R
import com.dormetec.fenteria.previews.ImageViewerFragment

// Options menu of one of several screens; kind selects the screen. It holds the kind whose screen
// is built, 0 (the image viewer); the champion page's menu (kind 2) is app.champion.ui.ChampionMenuProvider;
// 1 and 3 are the menus of other versions
// of the skins and encyclopedia screens (EncyclopediaMenuProvider is the encyclopedia's).
class MenuActionHandler(
    val host: Any,
    val kind: Int,
    val fragment: Any
) : MenuProvider {

    /**
     * Inflates the menu for kind: 0 preview, 1 skins, 2 champion, anything else encyclopedia.
     */
    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        when (kind) {
            0 -> inflater.inflate(R.menu.preview, menu)
        }
    }

    /**
     * Returns true only when the item was handled. Unmatched ids fall through to the final false
     * so other handlers can process them.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val id = item.itemId
                if (id == R.id.action_download) {
                    val sdk = Build.VERSION.SDK_INT
                    val preview = fragment as ImageViewerFragment
                    // Below API 33 saving needs the storage permission first
                    if (sdk < Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(host as Context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0
                    ) {
                        // Only the permission request is launched here. The download is not
                        // started in this branch.
                        preview.requestLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                    } else {
                        preview.startDownload()
                    }
                    // The click counts as handled whether the download started or the permission
                    // was requested.
                    return true
                }
            }
        }
        // Reached for kinds 0 and 1 when the item id does not match.
        return false
    }

    private fun stubMenuE(menu: Menu) {}
    private fun stubMenuF(menu: Menu) {}
    private fun stubMenuG(menu: Menu) {}
    private fun stubMenuH(menu: Menu) {}
    private fun stubMenuI(menu: Menu) {}
    private fun stubMenuJ(menu: Menu) {}
    private fun stubMenuK(menu: Menu) {}
    private fun stubMenuL(menu: Menu) {}

    /**
     * No kind does anything here.
     */
    override fun onPrepareMenu(menu: Menu) {
        when (kind) {
            0, 1, 2, 3 -> {}
        }
    }

    /**
     * No kind does anything here.
     */
    override fun onMenuClosed(menu: Menu) {
        when (kind) {
            0, 1, 2, 3 -> {}
        }
    }
}
