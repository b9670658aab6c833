package com.dormetec.fenteria.previews

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import app.ui.listeners2.MenuItemClickHandler
import com.dormetec.fenteria.R

/** The player's "more" button: a menu to share the video's link or download the video. */
class MoreButtonListener(
    private val context: Context,
    private val url: String,
    private val fragment: VideoViewerFragment,
    private val type: VideoType,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val popup = PopupMenu(context, v)
        popup.inflate(R.menu.video_viewer_more)
        popup.setOnMenuItemClickListener(MenuItemClickHandler(context, url, fragment, type, 0))
        popup.show()
    }
}
