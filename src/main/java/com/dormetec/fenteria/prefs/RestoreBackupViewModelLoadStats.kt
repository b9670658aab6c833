/*
 * Reads a backup JSON file from a content Uri and reports through the view model's restoreEvents
 * which sections it holds. It posts an error when the file cannot be opened or parsed, and
 * otherwise posts whether builds and tft are present.
 */
package com.dormetec.fenteria.prefs

import android.app.Application
import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import app.settings.RestoreDataStats
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStreamReader

class RestoreBackupViewModelLoadStats(
    private val viewModel: RestoreBackupViewModel,
    private val uri: Uri,
) {

    /**
     * A file that cannot be opened is reported as FileNotFoundException, one that holds no valid
     * JSON as UnknownError.
     */
    suspend operator fun invoke() {
        // openInputStream can also return null without throwing, so both cases meet at the null
        // check below.
        val inputStream = try {
            viewModel.getApplication<Application>().applicationContext.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        }

        val state = viewModel.restoreEvents

        if (inputStream == null) {
            state.setError(RestoreBackupError.FileNotFoundException)
            return
        }

        val sb = StringBuilder()
        // useLines closes the reader once the sequence is used up; lines are appended with no
        // separator, so newlines are dropped.
        BufferedReader(InputStreamReader(inputStream)).useLines { lines ->
            lines.forEach {
                sb.append(it)
            }
        }

        val obj = try {
            JSONObject(sb.toString())
        } catch (e: JSONException) {
            state.setError(RestoreBackupError.UnknownError)
            return
        }
        obj.toString(4)

        // A section counts as present only when its key exists and its string form is non-empty,
        // e.g. "builds": "" gives false.
        state.setSuccess(
            RestoreDataStats(
                obj.has("builds") && obj.optString("builds").isNotEmpty(),
                obj.has("tft") && obj.optString("tft").isNotEmpty()
            )
        )
    }

}
