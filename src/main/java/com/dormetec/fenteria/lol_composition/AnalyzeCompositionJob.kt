package com.dormetec.fenteria.lol_composition

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nav.navigateTo

internal suspend fun analyzeComposition(
        fragment:DrameDexFragment,
        champions:ArrayList<ChampionInfo>
){
    // The analysis runs on the IO dispatcher. Navigation waits for it, then runs back on the
    // caller's dispatcher.
    withContext(Dispatchers.IO){
        analyzeChampionCo(champions)
    }
    fragment
            .findNavController()
            .navigateTo(ActionOnlyNavDirections(R.id.action_composition_to_result))
    
    
}
