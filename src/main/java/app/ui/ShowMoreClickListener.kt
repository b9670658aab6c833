/*
 * Kind 0 closes the activity; otherwise it scrolls to the show-more view's top when expanded, or
 * to 0 when not.
 */
package app.ui

import android.view.View
import com.dormetec.fenteria.activity.ImmersiveActivity

class ShowMoreClickListener(val activity: ImmersiveActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) {
            activity.finish()
        } else {
            val showMore = activity.binding.showMore
            if (showMore.expanded) {
                activity.animateScrollTo(showMore.top)
            } else {
                activity.animateScrollTo(0)
            }
        }
    }
}
