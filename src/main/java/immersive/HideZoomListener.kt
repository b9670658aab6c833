package immersive

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.dormetec.fenteria.activity.ImmersiveActivity

/** Hides the zoom overlay once it has faded out. */
class HideZoomListener(val activity: ImmersiveActivity, val mode: Int) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        activity.binding.zoomUi.visibility = View.GONE
    }
}
