package com.dormetec.fenteria.lol_composition

import androidx.lifecycle.viewModelScope
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import kotlinx.coroutines.launch
import com.dormetec.fenteria.champion_builds.CggData

/**
 * Called when the website adapter loader has finished; hands the loaded data to the view model
 * in its scope.
 */
class ServerDataReadyCallback constructor(
    /**
     * The view model that receives the data.
     */
    private val viewModel: DrameDexViewModel,
    /**
     * The list handed on to the view model.
     */
    private val serverData: ArrayList<*>
) : (WebsiteAdapterLoader) -> Unit {
    /**
     * The list stored is the one given at construction, not read from the loader; the work runs in
     * viewModelScope, so it outlives the view.
     */
    override fun invoke(loader: WebsiteAdapterLoader) {
        viewModel.viewModelScope.launch {
            viewModel.processServerData(serverData as ArrayList<CggData>)
        }
    }
}
