/*
 * Holds the infographic configuration dialog's state: profile options in a StateHolder and
 * champion splashes in LiveData. It also exposes the library, champion and offline-storage
 * dependencies the fragment uses directly.
 */
package com.dormetec.fenteria.player.infographic.configuration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.champion.splash.ChampionSkinData
import app.champions.ChampionRepository
import app.ui3.StateHolder
import com.dormetec.fenteria.library.LibraryManager
import offline.OfflineStorage

class PlayerInfographicConfigurationViewModel(
    val libraryManager: LibraryManager,
    val championLibrary: ChampionRepository,
    val offlineDataManager: OfflineStorage
) : ViewModel() {
    val options: StateHolder<List<String>> = StateHolder()
    /**
     * Null until the fragment sets it. populateViews reads null as "not ready", while an empty
     * list counts as ready.
     */
    val splashes: MutableLiveData<List<ChampionSkinData>?> = MutableLiveData<List<ChampionSkinData>?>()

    override fun onCleared() {
    }
}
