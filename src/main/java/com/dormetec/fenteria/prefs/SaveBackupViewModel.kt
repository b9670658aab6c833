/*
 * Builds a JSON backup of the selected app data and writes it either to a named file in a
 * directory or to a content URI. Both entry points run generateData on the default dispatcher. A
 * JSONException is reported through the LiveData error field. Otherwise they launch a second
 * coroutine that writes the text on IO and then runs a completion callback on Main. generateData
 * reads backupOptions from the shared LiveData state, so those options must be set first, or it
 * throws IllegalArgumentException, which the JSONException handlers do not catch.
 */
package com.dormetec.fenteria.prefs

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.AppPreferences
import com.dormetec.fenteria.backup_restore.ChampionsData
import com.dormetec.fenteria.backup_restore.TftData
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.util.MyBuildsUtil
import app.ui3.DensityUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import services.AppServices

class SaveBackupViewModel(state: SavedStateHandle) : ViewModel() {
    /**
     * The LiveData is held in the SavedStateHandle under "viewModelData", so it survives process
     * recreation. It starts from defaults, with backupOptions null.
     */
    val viewModelData = state.getLiveData("viewModelData", SaveBackupViewModelData())

    fun createBackupFileForShare(fileName: String, storageDir: File) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val data = try {
                    generateData()
                } catch (e: JSONException) {
                    // postValue is used because this runs off the main thread. copy keeps the
                    // other fields, and if the current value is null, null is posted.
                    viewModelData.postValue(viewModelData.value?.copy(error = e))
                    return@withContext
                }
                val backupFile = File(storageDir, fileName)
                // The directory is created before the stream is opened, so FileOutputStream can
                // create the file even when storageDir does not exist yet.
                storageDir.mkdirs()
                val outputStream = FileOutputStream(backupFile)

                // The value is set directly because saveDataToStream only calls this callback on
                // Dispatchers.Main.
                val callback: () -> Unit = {
                    viewModelData.value = viewModelData.value?.copy(backupFile = backupFile, backupSaved = true)
                }
                // The write runs in its own viewModelScope coroutine, so withContext returns
                // without waiting for it, and the write is cancelled along with the ViewModel.
                viewModelScope.launch {
                    saveDataToStream(outputStream, data, callback)
                }
            }
        }
    }

    fun saveToUri(context: Context, uri: Uri, callback: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val data = try {
                    generateData()
                } catch (e: JSONException) {
                    viewModelData.postValue(viewModelData.value?.copy(error = e))
                    return@withContext
                }
                // If openOutputStream returns null, nothing is written and the caller's callback
                // never runs.
                val outputStream = runInterruptible(Dispatchers.IO) {
                    context.contentResolver.openOutputStream(uri)
                } ?: return@withContext

                viewModelScope.launch {
                    saveDataToStream(outputStream, data, callback)
                }
            }
        }
    }

    /**
     * use closes the stream even when the write throws, and the callback runs only after a write
     * that completes without an exception.
     */
    private suspend fun saveDataToStream(outputStream: OutputStream, data: String, callback: () -> Unit) {
        runInterruptible(Dispatchers.IO) {
            outputStream.use {
                it.write(data.toByteArray())
            }
        }
        withContext(Dispatchers.Main) {
            callback()
        }
    }

    /**
     * Returns one JSON object with optional "prefs", "builds" and "tft" sections and an
     * "extraChampionsData" section that is always present.
     */
    suspend fun generateData() : String {
        val prefsToSave = JSONObject()

        val backupOptions = viewModelData.value?.backupOptions
            ?: throw IllegalArgumentException("Required value was null.")


        val parser = DensityUtils.getMoshi()
        val buildsAdapter = parser.adapter(BuildConcentrate::class.java)
        val tftAdapter = parser.adapter(TftData::class.java)
        val championsAdapter = parser.adapter(ChampionsData::class.java)

        val backupFavourites = backupOptions.backupFavorites
        val backupPreferences  = backupOptions.backupPreferences

        // A single pass over all preferences serves both options. The "favourites" key follows
        // backupFavorites and every other key follows backupPreferences, so with only favourites
        // chosen, "prefs" holds just "favourites".
        if (backupPreferences || backupFavourites) {
            val preferences = JSONObject()
            val allEntries = AppPreferences.preferences.all
            for (entry in allEntries.entries) {
                val key = entry.key
                val value = entry.value
                val fav = (key == "favourites")
                val backupThisPref = if(fav) backupFavourites else backupPreferences
                if(!backupThisPref) continue
                preferences.put(key, value)
            }
            prefsToSave.put("prefs", preferences)
        }
        if(backupOptions.backupBuilds) {
            val builds = JSONObject()
            val services = AppServices.libraries()
            // The libraries are initialized before championLibrary and dbHelper are read.
            services.initializeAllLibraries()
            val championDataLibrary = services.championLibrary
            val db = services.dbHelper

            for (i in championDataLibrary.getChampions()) {
                val championId = i.id

                val formattedBuilds = db.loadMyBuildsForChampion(championId)
                if(formattedBuilds.isEmpty()) continue
                // Each champion with builds gets a count entry plus one entry per index. For
                // example, a champion with 2 builds writes its count key with value 2 and build
                // keys for indices 0 and 1. Champions with no builds write nothing.
                builds.put(MyBuildsUtil.getBuildsCountKey(championId), formattedBuilds.size)
                for (buildIndex in formattedBuilds.indices) {
                    // Each build is stored as a Moshi JSON string nested inside the outer JSON
                    // object.
                    builds.put(MyBuildsUtil.getBuildKey(championId, buildIndex), buildsAdapter.toJson(formattedBuilds[buildIndex].bc))
                }
            }
            prefsToSave.put("builds", builds)
        }
        if(backupOptions.backupTft) {
            val services = AppServices.libraries()
            services.initializeAllLibraries()
            val mHelper = services.dbHelper
            // suspendCancellableCoroutine suspends until loadTftBuilds hands its result to the
            // callback.
            val tftData = TftData(suspendCancellableCoroutine { cont ->
                mHelper.loadTftBuilds { cont.resume(it) }
            })
            prefsToSave.put("tft", tftAdapter.toJson(tftData))
        }
        // LinkedHashMap keeps the champions in the order getChampions returns them.
        val data = LinkedHashMap<Int, CustomChampionData>()
        // This section is written regardless of the backup options.
        run {
            val services = AppServices.libraries()
            services.initializeAllLibraries()
            val db = services.dbHelper
            for(i in services.championLibrary.getChampions()) {
                val championId = i.id
                val championData: CustomChampionData? = suspendCancellableCoroutine { cont ->
                    db.loadChampionData(championId) { cont.resume(it) }
                }
                // Champions without custom data are left out of the backup
                if (championData != null) data[championId] = championData
            }
        }
        prefsToSave.put("extraChampionsData", championsAdapter.toJson(ChampionsData(data)))
        prefsToSave.toString(4)
        // The returned text is the compact, unindented form.
        return prefsToSave.toString()
    }
}
