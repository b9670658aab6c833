package immersive

import android.widget.ImageView
import com.dormetec.fenteria.activity.ImmersiveActivity

/**
 * Runs once the zoom overlay is laid out: the large image starts over the source image (its
 * window position imgX, imgY and its size) and grows into place while the overlay fades in.
 */
class ZoomInTask(val activity: ImmersiveActivity, val animImage: ImageView, val source: ImageView, val imgX: Int, val imgY: Int) : Runnable {
    override fun run() {
        val location = IntArray(2)
        animImage.getLocationInWindow(location)
        val width = animImage.width.coerceAtLeast(1)
        val height = animImage.height.coerceAtLeast(1)
        // Scaling is about the centre, so half the size difference is taken off the offset.
        animImage.translationX = (imgX - location[0] - (width - source.width) / 2).toFloat()
        animImage.translationY = (imgY - location[1] - (height - source.height) / 2).toFloat()
        animImage.scaleX = source.width.toFloat() / width
        animImage.scaleY = source.height.toFloat() / height
        activity.binding.zoomUi.animate().alpha(1f).setDuration(300)
        animImage.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(300)
    }
}
