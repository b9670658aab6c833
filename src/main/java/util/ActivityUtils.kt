package util

import android.view.View
import com.dormetec.fenteria.mainactivity.MainActivity

/** Main-activity chrome a screen changes when it opens. */
object ActivityUtils {
    /** Hides the activity's shared tab row (a screen with tabs of its own, e.g. league standings). */
    @JvmStatic
    fun hideCategoryMenu(activity: MainActivity) {
        activity.tabLayout.visibility = View.GONE
    }
}
