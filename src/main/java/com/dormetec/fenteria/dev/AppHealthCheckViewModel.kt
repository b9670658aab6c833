/*
 * Takes a health snapshot once, at construction, of whether the library is initialized and what
 * the locale code is. From init it forwards that flow, debounced, into a ValueCollector bound to
 * this view model.
 */
package com.dormetec.fenteria.dev

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.build.ChampionJsonLoader
import app.health.HealthCheckState
import app.sessions.ValueCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import app.ui3.StateHolder
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.lol_meta.LolMetaRepository
import kotlinx.coroutines.launch

class AppHealthCheckViewModel(
    lolMetaRepository: LolMetaRepository,
    libraryManager: LibraryManager,
    staticDataManager: ChampionJsonLoader
) : ViewModel() {
    val healthState = MutableStateFlow(HealthCheckState(
        libraryReady = libraryManager.isInitialized(),
        localeCode = staticDataManager.getLocaleCode()
    ))
    val events = StateHolder<HealthCheckState>()

    init {
        viewModelScope.launch {
            // Debounce emits only after 100 ms with no newer value, so rapid updates collapse to
            // the last one.
            healthState.debounce(100L).collect(ValueCollector(this@AppHealthCheckViewModel, 1))
        }
    }
}
