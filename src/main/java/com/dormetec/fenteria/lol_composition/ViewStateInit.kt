/*
 * Builds a new website loader with one ServerCggAdapter per champion and wires load and reload
 * listeners that share one callback list. It starts the loader, stores it on the view model in
 * place of any earlier one, and then passes each composition posted to compositionState to an
 * ActionHandler for the fragment's view lifecycle.
 */
package com.dormetec.fenteria.lol_composition

import app.ui2.FunctionObserver
import app.functions.OneArgFunction
import download.ApiClient
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import app.composition.ActionHandler
import app.encyclopedia.WebsiteLoadListener
import app.scrape.cgg.ServerCggAdapter
import java.util.Locale

/**
 * Starts loading the server data of every champion and observes
 * the composition state of the view model.
 */
internal fun loadChampionWebsites(
    fragment:DrameDexFragment
){
    var viewState = fragment.getViewModel()
    // Cancels the loader left by an earlier call before it is replaced at the end.
    viewState.adapterLoader?.cancel()
    
    val championLibrary = viewState.championLibrary
    val champions = championLibrary.getChampions()
    
    // Shared by the loaded and reloading listeners below.
    val callbacks = ArrayList<ServerDataReadyCallback>()
    var adapterLoader = WebsiteAdapterLoader()
    
    for(b in champions){
        var adapter = ServerCggAdapter(b.id,false)
        // Locale.US keeps the formatted id in ASCII digits regardless of the device locale.
        var url = String.format(Locale.US,
            ApiClient.url,b.id
        )
        
        
        var file_id = b.key + "_cgg_gv2_moshi_"
        
        
        adapterLoader.add(adapter,url,file_id)
        
    }
    
    adapterLoader.addOnLoadedListener(
        WebsiteLoadListener(viewState, 1, callbacks))
    adapterLoader.addOnReloadingListener(ServerDataReadyCallback(
            viewState, callbacks))
    
    adapterLoader.load()
    
    viewState.adapterLoader = adapterLoader
    
    var game = fragment.getViewModel().compositionState
    game.observe(fragment.viewLifecycleOwner,
            FunctionObserver(9, OneArgFunction { ActionHandler(fragment, 0)(it) }))
}
