package com.dormetec.fenteria.dev

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.build.StaticDataManager
import app.health.HealthCheckState
import app.sessions.ValueCollector
import app.ui3.StateHolder
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.lol_meta.LolMetaRepository
import j9.q_2
import kotlinx.coroutines.flow.d_2
import kotlinx.coroutines.launch

class AppHealthCheckViewModel(
    lolMetaRepository: LolMetaRepository,
    libraryManager: LibraryManager,
    staticDataManager: StaticDataManager
) : ViewModel() {
    val healthState = q_2.a(HealthCheckState(

    ))
    val events = StateHolder()

    /**
     * Collection runs in viewModelScope, so it is cancelled when this view model is cleared.
     */
    init {
        viewModelScope.launch {
            d_2.d(healthState, 100L).collect(ValueCollector(this@AppHealthCheckViewModel, 1))
        }
    }
}
