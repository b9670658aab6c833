/*
 * Singleton activity-lifecycle listener that forwards only pause and resume to lifecycleClient, as
 * b(2) and b(1); every other callback does nothing. A pause while lifecycleClient is null is
 * dropped.
 */
package app.sessions

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.sessions.h_2

object SessionLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    var lifecycleClient: h_2? = null
    var sessionPending: Boolean = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        lifecycleClient?.b(2)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityResumed(activity: Activity) {
        // The elvis branch sets sessionPending when the client is null, or if b returns null; this
        // object never clears it.
        lifecycleClient?.b(1) ?: run { sessionPending = true }
    }
}
