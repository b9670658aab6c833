/*
 * Restores user data from a backup file: builds, per-champion data and TFT builds. loadStats and
 * restoreAll each launch their work in viewModelScope, and restoreAll keeps that coroutine in job.
 * The three suspend restore functions parse the JSON text and write it through the shared database
 * helper. When builds already exist, restoreBuilds posts ChoiceRequiredForRestoreBuilds on
 * errorEvents and waits until restoreModeFlow receives a non-null mode.
 */
package com.dormetec.fenteria.prefs

import android.app.Application
import android.database.DatabaseUtils
import androidx.lifecycle.AndroidViewModel
import com.dormetec.fenteria.backup_restore.ChampionsData
import com.dormetec.fenteria.backup_restore.TftData
import com.dormetec.fenteria.util.MyBuildsUtil
import app.ui3.StateHolder
import app.settings.RestoreDataStats
import app.ui3.DensityUtils
import androidx.lifecycle.viewModelScope
import android.net.Uri
import kotlinx.coroutines.launch
import services.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.json.JSONObject

class RestoreBackupViewModel(application: Application) : AndroidViewModel(application) {

    val restoreEvents = StateHolder<RestoreDataStats>()
    val errorEvents = StateHolder<RestoreBackupError>()
    /**
     * Null means no choice has been made yet. Nothing here resets it, so once a mode is set, later
     * restoreBuilds calls use it without waiting.
     */
    val restoreModeFlow = MutableStateFlow<RestoreBuildsMode?>(null)
    /**
     * Only restoreAll assigns this, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: Job

    /** Reads which kinds of data the backup at [uri] holds (restoreEvents). */
    fun loadStats(uri: Uri) {
        viewModelScope.launch { RestoreBackupViewModelLoadStats(this@RestoreBackupViewModel, uri)() }
    }

    /** Restores the backup at [uri] (errorEvents); the job can be cancelled from the mode dialog. */
    fun restoreAll(uri: Uri, restoreBuilds: Boolean, restoreTft: Boolean) {
        job = viewModelScope.launch { RestoreBackupViewModelRestoreAll(this@RestoreBackupViewModel, uri, restoreBuilds, restoreTft)() }
    }


    suspend fun restoreBuilds(jsonText: String) {
        val jsonBuilds = JSONObject(jsonText)
        // An empty JSON object writes nothing and never asks for a mode.
        if(jsonBuilds.length() == 0) return

        val mHelper = AppServices.libraries().dbHelper
        val db = mHelper.readableDatabase
        val c = DatabaseUtils.queryNumEntries(db, "my_builds")
        db.close()

        // With zero rows in my_builds, there is nothing to conflict with, so builds are added
        // directly with the flag false.
        if(c == 0L) {
            MyBuildsUtil.addBuildsFromRestoreFile(mHelper, jsonBuilds, false)
        } else {
            errorEvents.postError(RestoreBackupError.ChoiceRequiredForRestoreBuilds)
            // Suspends until the user has picked how existing builds are handled
            when(requireNotNull(restoreModeFlow.first { it != null })) {
                RestoreBuildsMode.ClearAndWrite -> {
                    mHelper.clearAllMyBuilds()
                    MyBuildsUtil.addBuildsFromRestoreFile(mHelper, jsonBuilds, false)
                }
                RestoreBuildsMode.Append -> {
                    MyBuildsUtil.addBuildsFromRestoreFile(mHelper, jsonBuilds, true)
                }
            }
        }
    }

    suspend fun restoreExtraChampionData(jsonText: String) {
        val parser = DensityUtils.getMoshi()
        val data = parser.adapter(ChampionsData::class.java).fromJson(jsonText)
        if (data == null) return
        val services = AppServices.libraries()
        services.initializeAllLibraries()
        val db = services.dbHelper
        // Null entries are skipped. Each save must report back through its callback before the
        // next one starts.
        for((id, data) in data.champions) {
            if (data == null) continue
            suspendCancellableCoroutine<Any?> { cont ->
                db.saveChampionData(id, data) { cont.resume(it) }
            }
        }
    }

    suspend fun restoreTftData(jsonText: String) {
        val parser = DensityUtils.getMoshi()
        // A parse result of null returns before the existing TFT builds are cleared.
        val data = parser.adapter(TftData::class.java).fromJson(jsonText) ?: return
        val services = AppServices.libraries()
        services.initializeAllLibraries()
        val db = services.dbHelper
        // Every stored TFT build is deleted and then replaced by the backup's builds.
        withContext(Dispatchers.Main) {
            db.clearTftBuilds()
            for(tftBuild in data.builds) {
                db.addTftBuild(tftBuild)
            }
        }
    }
}
