/*
 * Long-pressing a link view opens a popup menu with three actions: copy the URL stored in the
 * view's tag, copy the view's visible text, or share the URL. Nothing is shown when the fragment
 * has no context.
 */
package com.dormetec.fenteria.esports

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.dormetec.fenteria.R
import app.shared.core.util.DisplayUtils

class UrlLongClickListener(private val fragment: EsportsMatchFragment) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        fragment.context?.let { context ->
            val popup = PopupMenu(context, view)
            popup.inflate(R.menu.menu_url)
            popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        R.id.copy_link -> {
                            // The view's tag must hold the URL as a String, or this cast throws.
                            DisplayUtils.copyText(context, view.tag as String)
                            return true
                        }
                        R.id.copy_link_text -> {
                            // Expects the view to be a TextView whose text is a plain String, or
                            // one of the casts throws.
                            val text = (view as TextView).text
                            DisplayUtils.copyText(context, text as String)
                            return true
                        }
                        R.id.share_link -> {
                            DisplayUtils.shareLink(fragment, view.tag as String)
                            return true
                        }
                        else -> return false
                    }
                }
            })
            popup.show()
        }

        // Returns false even after showing the popup, so the long click is never reported as
        // consumed.
        return false
    }
}
