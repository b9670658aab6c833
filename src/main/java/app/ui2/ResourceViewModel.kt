/*
 * Gives view models string lookup by resource id through the application context, which outlives
 * any activity.
 */
package app.ui2

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

/**
 * Viewmodel which reads from app resources
 */
open class ResourceViewModel(application: Application) : AndroidViewModel(application) {
    fun getResourceString(@StringRes id: Int): String {
        return getApplication<Application>().getString(id)
    }
}
