package com.dormetec.fenteria.champion_builds.fragments

import builds.NoteEditRequest
import com.dormetec.fenteria.custom_db.CustomChampionData
import navigation.NavigationUtils

internal class SaveEditNoteAction(
    private val fragment: MatchupInfoDialogFragment
) : (CustomChampionData) -> Unit {
    override fun invoke(data: CustomChampionData) {
        val targetFragment = fragment
        // Without champion info there is no id, so nothing navigates.
        if (targetFragment.hasChampionInfo()) {
            val championId = targetFragment.championInfo.id
            val enemyId = targetFragment.currentInfo().id
            // The request carries the champion id, the passed data, and currentInfo's id as the
            // enemy.
            NavigationUtils.navigate(
                NavigationUtils.findNavController(targetFragment),
                NoteEditRequest(championId, data, enemyId)
            )
        }
    }
}
