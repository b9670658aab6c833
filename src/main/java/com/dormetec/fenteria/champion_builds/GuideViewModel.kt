/*
 * Fetches a guide page off the main thread, parses it with Jsoup, loads the champion's static data
 * when the library has an entry for guideId, and then publishes the parsed guide or an error to
 * guideResult. Only mobafire URLs are parsed. Fetch failures, unsupported URLs and parse errors
 * all end as an error state, and the last two are also logged and reported.
 */
package com.dormetec.fenteria.champion_builds

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.champion.ui.GuideFetchTask
import com.dormetec.fenteria.scrape.MobafireAdapter
import com.dormetec.fenteria.scrape.obj.FullGuide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.build.StaticDataLoader
import org.jsoup.Jsoup
import reporting.ErrorReporter
import services.AppServices
import app.ui3.StateHolder

class GuideViewModel(private val libraryHelper: StaticDataLoader) : ViewModel() {
    val guideResult = StateHolder<FullGuide>()

    fun fetchFullGuide(context: Context, url: String, guideId: Int) {
        // The application context is kept for the coroutine because it can outlive the passed
        // context.
        val appContext = context.applicationContext

        viewModelScope.launch {
            val documentStr = withContext(Dispatchers.IO) {
                GuideFetchTask(url, 6, this).invoke() as String?
            }
            if (documentStr == null) {
                guideResult.setError(RuntimeException("Html is null"))
                return@launch
            }
            val document = Jsoup.parse(documentStr)
            // Stops here if the ViewModel was cleared while the page was being fetched or parsed.
            ensureActive()

            val championInfo = AppServices.instance().championLibrary[guideId]
            if (championInfo != null) {
                libraryHelper.loadChampion(appContext, championInfo)
            }

            try {
                // Both the http and https forms of the host are accepted.
                if (url.startsWith("https://www.mobafire.com") || url.startsWith("http://www.mobafire.com")) {
                    val guide = MobafireAdapter.parseFullGuide(document)
                    guideResult.setSuccess(guide)
                } else {
                    // Thrown so the catch below logs, reports and publishes it like a parse
                    // failure.
                    throw RuntimeException("Unsupported url type '$url'")
                }
            } catch (e: Exception) {
                Log.e(TAG, "", e)
                with(ErrorReporter.instance()) {
                    setKey("guide_url", url)
                    report(e)
                }
                guideResult.setError(e)
            }
        }
    }

    companion object {
        private const val TAG = "GuideViewModel"
    }
}
