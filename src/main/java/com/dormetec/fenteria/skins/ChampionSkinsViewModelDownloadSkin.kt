package com.dormetec.fenteria.skins

import com.dormetec.fenteria.util.network.FileDownloadHelper
import app.champion.ChampionSkinsViewModel
import app.platform.HostContext
import kotlinx.coroutines.CancellationException
import java.io.File

/**
 * Reports the outcome only through task.state: success with the result, or any Exception as an
 * error. Only a cancellation is rethrown.
 */
internal suspend fun ChampionSkinsViewModel.downloadSkin(client: HostContext, championName: String, skinNumber: String, skinName: String, destination: File, task: ChampionSkinsViewModel) {
    val state = task.state
    try {
        val result = FileDownloadHelper.downloadSkin(client, championName, skinNumber, skinName, destination)
        state.setSuccess(result)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        state.setError(e)
    }
}
