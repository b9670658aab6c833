package app.encyclopedia

import androidx.lifecycle.ViewModel
import app.ui3.StateHolder
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForItemResult
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForItemWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient

/**
 * State of the item page: the champions that use the selected item, with their scores (filled from
 * GetChampionsForItemWebsiteAdapter by the load listener below, DispatchingLoadListener kind 6 bound in
 * place).
 */
class ChampionItemHolder : ViewModel() {
    val state = StateHolder<List<ChampionItemStat>>()
    private var selectedId: Int? = null

    /** Loads the champions of the item [id]; the same id again loads only when [force] is set. */
    fun selectItem(id: Int?, force: Boolean) {
        if (id == selectedId && !force) return
        selectedId = id
        if (id == null) return
        state.showLoading()
        val loader = WebsiteAdapterLoader()
        loader.addAdapter(GetChampionsForItemWebsiteAdapter(), String.format(ApiClient.championsForItemUrl, id), "__CHAMPIONS_FOR_ITEM_${id}__")
        loader.addOnLoadedListener(OnLoadedListener { adapter ->
            if (adapter is GetChampionsForItemWebsiteAdapter) {
                val error = adapter.error
                if (error == -1) {
                    val data = (adapter.data as GetChampionsForItemResult).championStats
                    // A null stats map gives an empty list, and a null score becomes 0.0.
                    val mapped: List<Any> = data?.let { map ->
                        map.entries.map { (k, v) ->
                            ChampionItemStat(k.toInt(), v?.score ?: 0.0)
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
