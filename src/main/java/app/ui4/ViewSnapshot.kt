/*
 * Draws the view into a new ARGB_8888 bitmap of its size at construction. A zero width or height
 * makes createBitmap throw.
 */
package app.ui4

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class ViewSnapshot(val view: View) {
    val bitmap = Bitmap.createBitmap(
        view.width,
        view.height,
        Bitmap.Config.ARGB_8888
    ).also {
        view.draw(Canvas(it))
    }
}
