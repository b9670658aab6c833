package com.dormetec.fenteria.prefs

import android.app.Application
import android.net.Uri
import org.json.JSONObject
import app.settings.RestoreDataStats
import java.io.BufferedReader
import java.io.InputStreamReader

class RestoreBackupViewModelLoadStats(
    private val viewModel: RestoreBackupViewModel,
    private val uri: Uri,
) {

    /**
     * Any exception from reading or parsing propagates to the caller; only a missing stream is
     * reported as an error here.
     */
    suspend operator fun invoke() {
        val inputStream = viewModel.getApplication<Application>().applicationContext.contentResolver.openInputStream(uri)

        val state = viewModel.restoreEvents

        if (inputStream == null) {
            state.setError(RestoreBackupError.FileNotFoundException)
            return
        }

        val sb = StringBuilder()
        // useLines closes the stream. Lines are joined without separators, which JSON tolerates
        // because its strings cannot hold raw newlines.
        BufferedReader(InputStreamReader(inputStream)).useLines { lines ->
            lines.forEach {
                sb.append(it)
            }
        }

        val obj = JSONObject(sb.toString())
        obj.toString(4)

        // A section counts only when its key exists and its string value is non-empty.
        state.setSuccess(
            RestoreDataStats(
                obj.has("builds") && obj.optString("builds").isNotEmpty(),
                obj.has("tft") && obj.optString("tft").isNotEmpty()
            )
        )
    }

}
