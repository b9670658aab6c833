package R

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import com.dormetec.fenteria.mainactivity.MainActivity

class SplashThemeApplier(activity: MainActivity) : ActivityThemeApplier(activity) {

    val hierarchyListener = HierarchyChangeForwarder(this, activity)

    /**
     * The overlay is applied with a fresh TypedValue. Then the decor view is watched for the
     * splash view, and the listener detaches itself once it sees it.
     */
    override fun applyTheme() {

        // theme of the activity
        val theme: Resources.Theme = activity.theme

        // overlay
        applyThemeOverlay(theme, TypedValue())

        // watch the decor view for the splash screen view
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(
           hierarchyListener
        )
    }
}
