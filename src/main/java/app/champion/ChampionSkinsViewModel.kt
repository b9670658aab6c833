/*
 * Starts a skin download in the view model's scope and reports it through championActionTask. The
 * view model itself is handed to downloadSkin, and afterwards the outcome is read from state.data,
 * so success means data is present there.
 */
package app.champion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.platform.HostContext
import com.dormetec.fenteria.previews.ListViewModel
import com.dormetec.fenteria.skins.downloadSkin
import download.DownloadResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * The skins screen's download of one skin into Downloads: [state] holds its result, and
 * [championActionTask] the event the screen shows (started, then finished, failed or canceled).
 */
class ChampionSkinsViewModel : ListViewModel<DownloadResult>() {
    val championActionTask = MutableLiveData<ChampionActionTask.DownloadEvent>()
    var job: Job? = null

    fun downloadSkin(context: HostContext, skinName: String, championName: String, url: String, file: File): Job =
        viewModelScope.launch {
            // viewModelScope runs on the main thread, which the value setter of MutableLiveData
            // requires.
            championActionTask.value = ChampionActionTask.DOWNLOAD_EVENT_STARTED
            try {
                downloadSkin(context, skinName, championName, url, file, this@ChampionSkinsViewModel)
            } catch (e: CancellationException) {
                // Rethrowing keeps the coroutine canceled and skips the finished or failed event
                // below.
                championActionTask.value = ChampionActionTask.DOWNLOAD_EVENT_CANCELED
                throw e
            }
            championActionTask.value = if (state.data != null) ChampionActionTask.DOWNLOAD_EVENT_FINISHED else ChampionActionTask.DOWNLOAD_EVENT_FAILED
        }
}
