package app.aram

import app.callbacks.DispatchingLoadListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.aram.adapter.AramDataListAdapter
import app.champions.ChampionInfo2
import app.ui3.StateHolder
import com.dormetec.fenteria.aram_builds.website_adapter.AramData
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import download.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import services.AppServices

/**
 * State of the ARAM builds screen: the loaded ARAM data (filled from AramDataListAdapter by
 * DispatchingLoadListener kind 2), the search filter and the
 * champion picked from the list (null once its build is opened).
 */
class ItemChampionsViewModel : ViewModel() {
    val state = StateHolder<List<AramData>>()
    val filterFlow = MutableLiveData(AramFilter())
    val championChoiceFlow = MutableLiveData<ChampionInfo2?>()

    init {
        state.showLoading()
        val loader = WebsiteAdapterLoader()
        loader.addAdapter(AramDataListAdapter(), ApiClient.aramUrl, "__ARAM_BUILDS__")
        loader.addOnLoadedListener(DispatchingLoadListener(this, 2))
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
