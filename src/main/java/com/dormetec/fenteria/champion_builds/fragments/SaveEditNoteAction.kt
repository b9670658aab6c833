/*
 * Navigates from the matchup fragment to the add-matchup-note destination. It carries the
 * fragment's champion id, the given custom champion data and the opposing champion id.
 */
package com.dormetec.fenteria.champion_builds.fragments

import app.champion.ui.AddMatchupNoteAction
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment
import com.dormetec.fenteria.custom_db.CustomChampionData
import navigation.NavigationUtils

internal class SaveEditNoteAction(
    private val fragment: MatchupDetailFragment
) : (CustomChampionData) -> Unit {
    override fun invoke(data: CustomChampionData) {
        val targetFragment = fragment
        // A fragment no longer added does not navigate.
        if (targetFragment.isAdded) {
            val championId = targetFragment.championInfo.id
            val enemyId = targetFragment.vsChampionInfo.id
            // The action takes the champion id, then the data, then the enemy id, which differs
            // from the order in which the two ids are read.
            NavigationUtils.navigate(
                NavigationUtils.findNavController(targetFragment),
                AddMatchupNoteAction(championId, data, enemyId)
            )
        }
    }
}
