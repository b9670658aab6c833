package app.main

import android.view.View
import com.dormetec.fenteria.mainactivity.MainActivity

/**
    Performs one of the activity's deferred actions, chosen by [action].
**/
class DeferredAction(private val activity: MainActivity, private val action: Int) : Runnable {
    override fun run() {
        // Any nonzero action advances adView's startup; a null adView makes that a no-op.
        when (action) {
            0 -> activity.binding.frame2.visibility = View.INVISIBLE
            else -> activity.adView?.advanceStartupState()
        }
    }
}
