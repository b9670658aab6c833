/*
 * Supplies the esports API key through the view model's esportsApiKey holder, reusing a key cached
 * in AppPreferences while it is fresh and otherwise fetching it again. A stale or missing key
 * triggers a loading state, a blocking fetch on the IO dispatcher, then a cache write and success
 * or error on the main thread.
 */
package com.dormetec.fenteria.esports

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.AppPreferences
import app.ui3.StateHolder
import download.ApiClient
import org.json.JSONObject
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class EsportsApiKeyViewModel: ViewModel() {
    companion object {
        private const val TAG = "EsportsApiKeyViewModel"

        /**
         * Added to millisecond timestamps, so 86400000 means a cached key stays valid for 24 hours
         * after its fetch.
         */
        private const val ESPORTS_API_KEY_LIFESPAN = 86400000

        fun loadEsportsApiKey(viewModel: EsportsApiKeyViewModel) {
            val preferences = AppPreferences.preferences
            val lastFetched = preferences.getLong("esports_api_key_last_fetched", 0L)
            val key = preferences.getString("esports_api_key", null)
            // Both conditions must hold: with a stored key but the default lastFetched of 0, 0 +
            // 86400000 is never past the current time, so the key is fetched again.
            if (key != null && lastFetched + ESPORTS_API_KEY_LIFESPAN > System.currentTimeMillis()) {
                viewModel.esportsApiKey.postSuccess(key)
            } else {
                StateHolder.showLoading(viewModel.esportsApiKey)
                viewModel.viewModelScope.launch {
                    try {
                        // Fetching the key blocks, so it runs interruptibly on the IO dispatcher
                        val apiKey = runInterruptible(Dispatchers.IO) {
                            fetchEsportsApiKey()
                        }

                        withContext(Dispatchers.Main) {
                            // The timestamp is written even when apiKey is null, but the null-key
                            // check at the cache test still forces a fresh fetch next time.
                            AppPreferences.preferences.edit().putString("esports_api_key", apiKey)
                                .putLong("esports_api_key_last_fetched", System.currentTimeMillis())
                                .apply()

                            if (apiKey != null) {
                                viewModel.esportsApiKey.postSuccess(apiKey)
                            } else {
                                viewModel.esportsApiKey.postError(RuntimeException("Unknown error"))
                            }
                        }
                    } catch (e: Exception) {
                        // Covers fetch failures and interruption; the JSON parse errors are
                        // absorbed inside fetchEsportsApiKey and arrive here only as a null key.
                        viewModel.esportsApiKey.postError(e)
                    }
                }
            }
        }
    }

    val esportsApiKey = StateHolder<String>()

}

/**
 * Reads apiKey from the esports api.json. A malformed response is reported and logged, and null
 * is returned instead of an exception.
 */
fun fetchEsportsApiKey(): String? {
    val json = ApiClient.fetch("https://static-data.example/data2/esports3/api.json", false)
    var apiKey: String? = null
    try {
        // isNull is true for both a missing apiKey and an explicit JSON null, so both give null;
        // any other value is read as its string form.
        apiKey = JSONObject(json).let { if (it.isNull("apiKey")) null else it.optString("apiKey") }
    } catch (e: Exception) {
        val runtimeException = RuntimeException("Unable to get apiKey for esports.")
        ErrorReporter.getInstance().report(runtimeException)
        Log.e("EsportsApiKeyViewModel", "", runtimeException)
    }
    return apiKey
}
