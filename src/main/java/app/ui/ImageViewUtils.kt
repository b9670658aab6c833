package app.ui

import android.widget.ImageView

/** Image views set from resources. */
object ImageViewUtils {
    @JvmStatic
    fun setImageRes(imageView: ImageView, res: Int) = imageView.setImageResource(res)
}
