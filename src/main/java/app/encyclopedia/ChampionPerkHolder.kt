package app.encyclopedia

import app.callbacks.DispatchingLoadListener
import androidx.lifecycle.ViewModel
import app.ui3.StateHolder
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForPerkWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient

/**
 * State of the perk page: the champions that use the selected perk, with their scores (filled from
 * GetChampionsForPerkWebsiteAdapter by DispatchingLoadListener kind 7).
 */
class ChampionPerkHolder : ViewModel() {
    val state = StateHolder<List<ChampionPerkStat>>()
    private var selectedId: Int? = null

    /** Loads the champions of the perk [id]; the same id again loads only when [force] is set. */
    fun selectPerk(id: Int?, force: Boolean) {
        if (id == selectedId && !force) return
        selectedId = id
        if (id == null) return
        state.showLoading()
        val loader = WebsiteAdapterLoader()
        loader.addAdapter(GetChampionsForPerkWebsiteAdapter(), String.format(ApiClient.championsForPerkUrl, id), "__CHAMPIONS_FOR_PERK_${id}__")
        loader.addOnLoadedListener(DispatchingLoadListener(this, 7))
        loader.start(force)
    }
}
