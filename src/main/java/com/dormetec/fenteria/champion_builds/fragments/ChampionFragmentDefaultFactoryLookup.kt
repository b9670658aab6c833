/*
 * Supplies the hosting activity's default ViewModel factory as a no-argument function; invoke just
 * calls the getter, which reads the activity again on every call.
 */
package com.dormetec.fenteria.champion_builds.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ChampionFragmentDefaultFactoryLookup(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // may only be called after attachment.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

    override fun invoke(): ViewModelProvider.Factory {
        return getDefaultViewModelProviderFactory()
    }
}
