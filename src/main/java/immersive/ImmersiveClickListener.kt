package immersive

import android.view.View
import com.dormetec.fenteria.activity.ImmersiveActivity

/**
 * kind 0 (the navigation button) closes the immersive view; kind 1 (the "show more" bar) scrolls
 * the panel up to the bar, or back to the top when it is already scrolled.
 */
class ImmersiveClickListener(val activity: ImmersiveActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            activity.finish()
            return
        }
        val bar = activity.binding.etSearchBuilds
        if (activity.binding.mainScrollView.scrollY == 0) {
            activity.animateScrollTo(bar.top)
        } else {
            activity.animateScrollTo(0)
        }
    }
}
