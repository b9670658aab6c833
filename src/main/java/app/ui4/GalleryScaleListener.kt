/*
 * Turns pinches into zooms of a GalleryImageView. The new scale is the current scale times the
 * detector's step factor, and the focus is turned into image coordinates by dividing by scale and
 * subtracting the translation.
 */
package app.ui4

import android.view.ScaleGestureDetector
import com.dormetec.fenteria.view.GalleryImageView

class GalleryScaleListener(val view: GalleryImageView) : ScaleGestureDetector.OnScaleGestureListener {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val pzScaleFactor = view.scale
        val scaleFactor = pzScaleFactor * detector.scaleFactor
        val cx = detector.focusX / pzScaleFactor - view.translateX
        val cy = detector.focusY / pzScaleFactor - view.translateY
        view.zoomAt(cx, cy, scaleFactor)
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }
}
