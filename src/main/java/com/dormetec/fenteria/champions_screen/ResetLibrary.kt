/*
 * Reloads the champion library from the helper's summaries while holding the manager's lock.
 */
package com.dormetec.fenteria.champions_screen

suspend fun ChampionsFragment.resetLibrary() {
    val manager = this.libraryManager
    synchronized(manager) {
        manager.championLibrary.loadChampions(manager.libraryHelper.championSummaries)
    }
}
