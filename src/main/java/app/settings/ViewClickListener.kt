package app.settings

import android.view.View
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.TftItemInfoFragment
import com.dormetec.fenteria.library.tft.TftItemInfo

/**
 * One click listener serves many targets. type picks the branch, and arg1 to arg3 must have the
 * types that branch casts to, or the click throws ClassCastException. Built: type 8 (the TFT item
 * page's recipe tree); the other types come back with their screens (TFT build details, image and
 * video viewers, immersive item view, skins, my builds, champion list, one-trick players).
 */
class ViewClickListener(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            8 -> {
                val thisKey = (arg1 as TftItemInfo).key
                val otherKey = (arg2 as TftItemInfo).key
                // A click on the item's own entry does nothing.
                if (thisKey != otherKey) {
                    val tftItemInfoFragment = arg3 as TftItemInfoFragment
                    val position = tftItemInfoFragment.repository.getIdByKey(otherKey)
                    // A key with no position in the repository is ignored.
                    if (position != null) {
                        (tftItemInfoFragment.requireParentFragment() as EncyclopediaFragment).openPage(position, EncyclopediaFragment.PageType.Tft, true)
                        return
                    }
                    return
                }
            }
        }
    }
}
