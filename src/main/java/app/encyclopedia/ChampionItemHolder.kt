package app.encyclopedia

import app.callbacks.DispatchingLoadListener
import androidx.lifecycle.ViewModel
import app.ui3.StateHolder
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForItemWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient

/**
 * State of the item page: the champions that use the selected item, with their scores (filled from
 * GetChampionsForItemWebsiteAdapter by DispatchingLoadListener kind 6).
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
        loader.addOnLoadedListener(DispatchingLoadListener(this, 6))
        loader.start(force)
    }
}
