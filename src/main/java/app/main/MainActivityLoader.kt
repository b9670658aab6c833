/*
 * Lazily produces one of three values chosen by property: the app bar list inflated into frame2,
 * the NavController of the nav host fragment, or Unit once billing reports ready.
 */
package app.main

import android.view.LayoutInflater
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity

/**
    Supplies an inflated list view, the navigation controller, or waits until billing is ready,
    chosen by [property].
**/
class MainActivityLoader(private val activity: MainActivity, private val property: Int) : () -> Any {
    override fun invoke(): Any = when (property) {
        0 -> {
            val inflater = LayoutInflater.from(activity)
            val root = activity.binding.frame2
            // Inflated without attaching so that addView places it; the layout root must be a
            // RecyclerView or the cast below throws.
            val view = inflater.inflate(R.layout.appbar, root, false)
            root.addView(view)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            view as RecyclerView
        }

        1 -> (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        else -> {
            // Blocks the calling thread, rechecking readiness each time the latch releases.
            while (!activity.billingClient.isReady()) {
                activity.countDownLatch.await()
            }
            Unit
        }
    }
}
