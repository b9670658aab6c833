package com.dormetec.fenteria.previews

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * Turns the video with the phone: held sideways it goes landscape that way round; held upright the
 * lock is lifted again (the fragment also lifts it when it goes).
 */
class VideoOrientationListener(private val fragment: VideoViewerFragment, context: Context?) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        val activity = fragment.activity ?: return
        activity.requestedOrientation = when (orientation) {
            in 60..120 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            in 240..300 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            in 0..20, in 340..359 -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else -> return
        }
    }
}
