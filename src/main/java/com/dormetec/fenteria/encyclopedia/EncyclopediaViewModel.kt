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
    /** Full champion info is loaded; the champion groupings that read stats re-apply on it. */
    val pageRequests = StateHolder<Unit>()
    /** 1 default item order, 2 the alternate one. */
    var sortMode = 1
    /** 1 no grouping, 2 to 4 the champion groupings of the menu. */
    var groupMode = 1

    /**
     * Returns at once if every champion is already fully loaded. Otherwise it resets loader, loads
     * each champion and then marks loader successful.
     */
    fun refresh() {
        val list = championLibrary.getChampions()
        if (list.all { it.isFullyLoaded }) return
        pageRequests.reset()
        viewModelScope.launch(Dispatchers.IO) {
            for (champion in championLibrary.getChampions()) {
                libraryHelper.loadChampion(context, champion)
            }
            pageRequests.postSuccess(Unit)
        }
    }
}
