package links

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import app.shared.core.util.DisplayUtils
import app.ui3.DensityUtils
import com.dormetec.fenteria.R

/**
 * Long press on a link whose URL is in the view's tag (kind 0, the esports match page's highlights
 * and VOD buttons; the game page names it FragmentLongClickListener): a popup to copy or open the
 * link, as the streams list offers. Written from its callers and EsportsLongClickListener's kind 0.
 * The press is reported as not consumed.
 */
class LinkLongClickListener(private val fragment: Fragment, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val context = fragment.context ?: return false
        val url = view.tag as? String ?: return false
        val popup = PopupMenu(context, view)
        popup.inflate(R.menu.popup_esports_stream)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_copy_link -> DisplayUtils.copyText(context, url)
                R.id.action_open_link -> DensityUtils.openUrl(context, fragment.parentFragmentManager, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
        popup.menu.removeItem(R.id.action_ignore_language)
        popup.show()
        return false
    }
}
