/*
 * Restores app data from a backup JSON file picked by Uri. It shows loading and clears the restore
 * mode, reads the whole file into one JSON object, then restores builds and tft only if the caller
 * asked for them. Extra champion data is restored whenever present, and the prefs object replaces
 * the stored preferences. The steps run in order inside one try, so an exception at any point
 * after the file opens ends in UnknownError, and success is posted only after every step has run.
 */
package com.dormetec.fenteria.prefs

import android.app.Application
import android.net.Uri
import android.util.Log
import org.json.JSONObject
import app.settings.AppPreferences
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStreamReader

class RestoreBackupViewModelRestoreAll(
    private val viewModel: RestoreBackupViewModel,
    private val uri: Uri,
    private val restoreBuilds: Boolean,
    private val restoreTft: Boolean,
) {

    suspend operator fun invoke() {
        with(viewModel) {
            errorEvents.showLoading()
            // Null means no builds restore mode is chosen, as combine reads it.
            restoreModeFlow.emit(null)

            val inputStream = try {
                getApplication<Application>().applicationContext.contentResolver.openInputStream(uri)
            } catch (e: FileNotFoundException) {
                null
            }
            val sb = StringBuilder()

            try {
                // A missing or unreadable file reports FileNotFoundException and never reaches
                // setSuccess.
                if (inputStream == null) {
                    errorEvents.setError(RestoreBackupError.FileNotFoundException)
                    return
                }

                BufferedReader(InputStreamReader(inputStream)).useLines { lines ->
                    lines.forEach {
                        sb.append(it)
                    }
                }

                val obj = JSONObject(sb.toString())
                obj.toString(4)

                // optString returns a nested object or array as its JSON text, so a section stored
                // as an object is passed on as a string.
                if (restoreBuilds && obj.has("builds")) {
                    val builds = obj.optString("builds")
                    if (builds.isNotEmpty()) {
                        restoreBuilds(
                            jsonText = builds,
                        )
                    }
                }

                if (restoreTft && obj.has("tft")) {
                    val tft = obj.optString("tft")
                    if (tft.isNotEmpty()) {
                        restoreTftData(
                            jsonText = tft,
                        )
                    }
                }

                // Unlike builds and tft, this section has no caller flag and is restored whenever
                // it is present and non-empty.
                if (obj.has("extraChampionsData")) {
                    val extraChampsText = obj.optString("extraChampionsData")
                    if (extraChampsText.isNotEmpty()) {
                        restoreExtraChampionData(
                            jsonText = extraChampsText,
                        )
                    }
                }

                if (obj.has("prefs")) {
                    val vals = HashMap<String, Any>()
                    // getJSONObject throws if prefs is not an object; that lands in the catch as
                    // UnknownError.
                    val prefs  = obj.getJSONObject("prefs")

                    val keys = prefs.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // bypass_ads is skipped, so after the clear below it is left unset rather
                        // than taken from the backup.
                        if (key != "bypass_ads") {
                            vals[key] = prefs.get(key)
                        }
                    }

                    val preferences = AppPreferences.preferences
                    // favourites is read before the clear and put back, so it survives; a
                    // favourites entry in the backup still wins, because vals is put afterwards in
                    // the same editor.
                    val lastFavorite = preferences.getString("favourites", null)

                    val edit = preferences.edit().clear()

                    if (lastFavorite != null) {
                        edit.putString("favourites", lastFavorite)
                    }

                    // Doubles are narrowed, e.g. 0.1 becomes 0.1f; nested objects, arrays or null
                    // values are logged and skipped.
                    for ((k, v) in vals) {
                        when (v) {
                            is String -> edit.putString(k, v)
                            is Int -> edit.putInt(k, v)
                            is Long -> edit.putLong(k, v)
                            is Boolean -> edit.putBoolean(k, v)
                            is Float -> edit.putFloat(k, v)
                            is Double -> edit.putFloat(k, v.toFloat())
                            else -> Log.e("RestoreBackupViewModel", "Error while restoring prefs. Pref type unsupported for $k")
                        }
                    }

                    // The editor applies clear before its puts, whatever the call order, then
                    // writes in the background.
                    edit.apply()
                }

                errorEvents.setSuccess(Unit)
            } catch (e: Exception) {
                Log.e("RestoreBackupViewModel", "", e)
                errorEvents.setError(RestoreBackupError.UnknownError)
            }
        }
    }

}
