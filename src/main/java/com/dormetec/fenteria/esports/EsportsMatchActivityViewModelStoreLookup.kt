/*
 * Exposes the hosting activity's ViewModelStore as a no-argument function, so ViewModels kept in
 * it are scoped to the activity rather than to this fragment.
 */
package com.dormetec.fenteria.esports

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class EsportsMatchActivityViewModelStoreLookup(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    fun getViewModelStore(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }
}
