package app.encyclopedia

import androidx.lifecycle.ViewModel
import app.ui3.StateHolder
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForPerkResult
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForPerkWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient

/**
 * State of the perk page: the champions that use the selected perk, with their scores (filled from
 * GetChampionsForPerkWebsiteAdapter by the load listener below, DispatchingLoadListener kind 7 bound in
 * place).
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
        loader.addOnLoadedListener(OnLoadedListener { adapter ->
            if (adapter is GetChampionsForPerkWebsiteAdapter) {
                val error = adapter.error
                if (error == -1) {
                    val data = (adapter.data as GetChampionsForPerkResult).championStats
                    // A null stats map gives an empty list, and a null score becomes 0.0.
                    val mapped: List<Any> = data?.let { map ->
                        map.entries.map { (k, v) ->
                            ChampionPerkStat(k.toInt(), v?.score ?: 0.0)
                        }
                    } ?: emptyList()
                    state.postSuccess(mapped)
                } else {
                    state.postError(WebsiteAdapterException(adapter.error))
                }
            }
        })
        loader.start(force)
    }
}
