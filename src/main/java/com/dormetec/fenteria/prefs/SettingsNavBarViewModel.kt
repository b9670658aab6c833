/*
 * Holds the navigation bar destination list as LiveData next to the injected NavBarPrefs.
 */
package com.dormetec.fenteria.prefs

import app.settings.NavBarPrefs
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsNavBarViewModel @Inject constructor(
    val preferences: NavBarPrefs,
) : ViewModel() {

    val destinations = MutableLiveData<List<Int>>()

    /**
     * Edits a copy of the list and republishes it. Does nothing while the list is unset, and an
     * out-of-range index throws.
     */
    fun setDestinationAt(index: Int, destination: Int) {
        val list = destinations.value?.toMutableList() ?: return
        list[index] = destination
        destinations.value = list
    }
}
