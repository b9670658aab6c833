/*
 * Invoking it only calls the fragment's fetchChampionBuilds and does nothing else.
 */
package com.dormetec.fenteria.champion_builds.fragments

import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment

internal class LaunchEditNoteAction(
    private val fragment: MatchupDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.fetchChampionBuilds()
    }
}
