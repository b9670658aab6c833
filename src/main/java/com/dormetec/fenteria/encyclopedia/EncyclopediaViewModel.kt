package com.dormetec.fenteria.encyclopedia

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.build.StaticDataLoader
import app.champions.ChampionRepository
import app.ui3.StateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EncyclopediaViewModel(
    private val context: Context,
    private val championLibrary: ChampionRepository,
    private val libraryHelper: StaticDataLoader
) : ViewModel(
) {
    val loader = StateHolder<Unit>()
    var lastSelected = 1
    var lastPage = 1

    /**
     * Returns at once if every champion is already fully loaded. Otherwise it resets loader, loads
     * each champion and then marks loader successful.
     */
    fun loadAllChampionInfo() {
        val list = championLibrary.getChampions()
        if (list.all { it.isFullyLoaded }) return
        loader.reset()
        viewModelScope.launch(Dispatchers.IO) {
            for (champion in championLibrary.getChampions()) {
                libraryHelper.loadChampion(context, champion)
            }
            loader.setSuccess(Unit)
        }
    }
}
