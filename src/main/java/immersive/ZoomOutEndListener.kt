package immersive

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.dormetec.fenteria.activity.ImmersiveActivity

/**
 * Kind 0: the zoomed image has flown back onto its source; the source shows again, the zoomed
 * image is reset and its snapshot leaves the overlay.
 */
class ZoomOutEndListener(val img: ImageView, val sourceImage: ImageView, val activity: ImmersiveActivity, val kind: Int) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        sourceImage.visibility = View.VISIBLE
        img.scaleX = 1f
        img.scaleY = 1f
        img.translationX = 0f
        img.translationY = 0f
        img.visibility = View.VISIBLE
        val overlay = activity.binding.overlay
        overlay.entries.clear()
        overlay.invalidate()
    }
}
