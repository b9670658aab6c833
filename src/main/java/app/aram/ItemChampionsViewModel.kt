package app.aram

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.aram.adapter.AramDataListAdapter
import app.champions.ChampionInfo2
import app.ui3.StateHolder
import com.dormetec.fenteria.aram_builds.website_adapter.AramData
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import services.AppServices

/**
 * State of the ARAM builds screen: the loaded ARAM data (filled from AramDataListAdapter by the
 * load listener below, DispatchingLoadListener kind 2 bound in place), the search filter and the
 * champion picked from the list.
 */
class ItemChampionsViewModel : ViewModel() {
    val state = StateHolder<List<AramData>>()
    val filterFlow = MutableLiveData(AramFilter())
    val championChoiceFlow = MutableLiveData<ChampionInfo2>()

    init {
        state.showLoading()
        val loader = WebsiteAdapterLoader()
        loader.addAdapter(AramDataListAdapter(), ApiClient.aramUrl, "__ARAM_BUILDS__")
        loader.addOnLoadedListener(OnLoadedListener { adapter ->
            if (adapter is AramDataListAdapter) {
                val error = adapter.error
                if (error == -1) {
                    state.postSuccess(adapter.data)
                } else {
                    state.postError(WebsiteAdapterException(adapter.error))
                }
            }
        })
        loader.start(false)
    }

    /** The picked champion, once the library knows it. */
    suspend fun onSelectChampion(championId: Int): Result<ChampionInfo2> = withContext(Dispatchers.IO) {
        runCatching {
            requireNotNull(AppServices.libraryManager().championLibrary.getChampionById(championId)) {
                "Unknown champion $championId"
            }
        }
    }
}
