/*
 * Supplies the activity's default ViewModel factory for a fragment as a lazily called function.
 * Each invoke reads it again through requireActivity, which throws if the fragment is detached.
 */
package com.dormetec.fenteria.esports

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class EsportsMatchActivityDefaultFactoryLookup(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

    override fun invoke(): ViewModelProvider.Factory {
        return getDefaultViewModelProviderFactory()
    }
}
