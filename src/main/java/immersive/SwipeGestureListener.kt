package immersive

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.ImmersiveActivity
import kotlin.math.abs

/** Kind 0: a vertical fling while an image is zoomed sends it back (the same as back). */
class SwipeGestureListener(val activity: ImmersiveActivity, val kind: Int) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (abs(velocityY) <= abs(velocityX)) return false
        if (activity.binding.zoomUi.visibility != android.view.View.VISIBLE) return false
        activity.zoomOutImage(activity.findViewById<ImageView>(R.id.img_anim))
        return true
    }
}
