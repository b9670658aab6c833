/*
 * Shows a role-filter warning on the champions screen once the champion library is loaded.
 * ShowFilterWarningTask first runs ShowFilterWarningLibraryTask, which loads the library on the
 * Default dispatcher only when its loaded flag is unset. It then moves to Main for
 * ShowFilterWarningMessage, which formats the role name into the on_filter_core string and passes
 * it, along with showWarning, to the fragment. ShowFilterWarningSyncTask separately publishes a
 * store snapshot to the library's state while holding the library's lock.
 */
package com.dormetec.fenteria.champions_screen

import champion.ChampionFilter
import champion.RoleFilter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.ChampionLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import model.Champion

class ShowFilterWarningMessage(
    private val fragment: ChampionsFragment,
    private val filter: ChampionFilter,
    private val showWarning: Boolean,
) {
    suspend fun run() {
        if (!fragment.S()) {
             return
        }

        val roles = Champion.roleNames
        // The cast requires a RoleFilter, and any other ChampionFilter throws ClassCastException.
        val role = (filter as RoleFilter).role
        val roleName = roles[role]
        val stringCore = fragment.getString(R.string.on_filter_core, roleName)
        fragment.showWarningMessage(stringCore, showWarning)
    }
}

class ShowFilterWarningLibraryTask(
    private val library: ChampionLibrary,
) {
    suspend fun run() {
        if (!library.loaded.get()) {
            // blocking load, kept off the main thread
            runInterruptible(Dispatchers.Default) {
                library.load()
            }
        }
    }
}

class ShowFilterWarningTask(
    private val fragment: ChampionsFragment,
    private val filter: ChampionFilter,
    private val showWarning: Boolean,
) {
    suspend fun run() {
        val library = fragment.library()
        ShowFilterWarningLibraryTask(library).run()

        withContext(Dispatchers.Main) {
            ShowFilterWarningMessage(fragment, filter, showWarning).run()
        }
    }

}

class ShowFilterWarningSyncTask(private val fragment: ChampionsFragment) {
    suspend fun run() {
        val library = fragment.library()
        synchronized(library) {
            val champions = library.store.snapshot()
            library.state.publish(champions)
        }
    }
}
