/*
 * Lazily yields the host activity's default ViewModel factory, so ViewModels can be created at
 * activity scope.
 */
package com.dormetec.fenteria.esports

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }

}
