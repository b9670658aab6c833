/*
 * Lazily yields the host activity's ViewModelStore, so fragments share ViewModels at activity
 * scope.
 */
package com.dormetec.fenteria.esports

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }

}
