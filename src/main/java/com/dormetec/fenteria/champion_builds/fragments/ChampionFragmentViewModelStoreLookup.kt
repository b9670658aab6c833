/*
 * Returns a ViewModelStore picked by mode. Mode 0 reads the store of the fragment's activity, and
 * mode 1 calls a supplied owner function and reads that owner's store; invoke delegates to the
 * getter.
 */
package com.dormetec.fenteria.champion_builds.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ChampionFragmentViewModelStoreLookup(private val mode: Int, private val source: Any) :
    Function0<ViewModelStore> {
    fun getViewModelStore(): ViewModelStore {
        when (mode) {
            0 -> {
                return (source as Fragment).requireActivity().viewModelStore
            }
            1 -> {
                // In mode 1 the source must be a Function0, or this cast throws
                // ClassCastException.
                return (source as Function0<ViewModelStoreOwner>).invoke().viewModelStore
            }
        }
        // Any mode other than 0 or 1 ends here with a NullPointerException.
        throw NullPointerException()
    }

    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }
}
