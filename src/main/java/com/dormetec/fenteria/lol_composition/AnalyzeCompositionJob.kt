/*
 * Hands the teams over for analysis: saves their role data on the IO dispatcher, then navigates
 * the fragment to the result destination.
 */
package com.dormetec.fenteria.lol_composition

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.composition.CompositionRepository

internal suspend fun analyzeComposition(
        fragment:DrameDexFragment,
        champions:List<List<ChampionRoleData>>
){
    withContext(Dispatchers.IO){
        analyzeChampionCo(champions)
    }
    // withContext suspends until the save returns, so navigation never starts before the data is
    // stored.
    fragment
            .findNavController()
            .navigate(ActionOnlyNavDirections(R.id.action_composition_to_result))
    
    
}

/** Saves the teams' role data for the analysis, which loads them (CompositionRepository). */
private fun analyzeChampionCo(champions: List<List<ChampionRoleData>>) {
    CompositionRepository.save(DrameDexData(champions))
}
