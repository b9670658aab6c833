/*
 * Loads the champion rotation into the fragment's rotation adapter, first from the cache entry and
 * then, when needed, from the network. The cached string is applied only when cache.putLong with
 * the larger bound returns true. The fetch is skipped only when a second call with the smaller
 * bound also returns true and forceRefresh is false. A fetch that leaves the adapter's error at -1
 * stores the adapter's url under the same key. Load and fetch failures are caught and recorded as
 * the adapter's error code, so they are not thrown.
 */
package champion

import android.util.Log
import com.dormetec.fenteria.scrape.WebsiteAdapter
import download.ApiClient
import app.ui3.ChampionEntry
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.util.network.HttpStatusException
import app.functions.ZeroArgFunction
import kotlinx.coroutines.ensureActive
import reporting.ErrorReporter
import kotlinx.coroutines.CoroutineScope

class ChampionRotationTask(
    private val scope: CoroutineScope,
    private val cache: ChampionEntry,
    private val fragment: ChampionsFragment,
    private val forceRefresh: Boolean
): ZeroArgFunction {

    override fun get2(): Any {
        // Throws CancellationException if the scope is already cancelled, before the cache is
        // touched.
        scope.ensureActive()

        var cached = false
        if (cache.putLong("__CHAMPION_ROTATION3__", 82800000L)) {
            try {
                fragment.championRotationAdapter.loadContent(cache.getString2("__CHAMPION_ROTATION3__"))
            } catch (tr: Exception) {
                Log.e("ChampionsFragment", "", tr)
                ErrorReporter.instance().report(tr)
                fragment.championRotationAdapter.error = WebsiteAdapter.UNKNOWN_ERROR
            }

            if (cache.putLong("__CHAMPION_ROTATION3__", 3600000L)) {
                cached = true
            }
        }
        // For example, forceRefresh false with cached true gives false and skips the network;
        // forceRefresh true always fetches.
        val x = if (forceRefresh) true else !cached
        scope.coroutineContext.ensureActive()
        if (x) {
            try {
                val res = ApiClient.fetchContent(ApiClient.baseUrl, false)
                fragment.championRotationAdapter.loadVersioned(res)

                if (fragment.championRotationAdapter.error == -1) {
                    cache.putString(
                        "__CHAMPION_ROTATION3__",
                        fragment.championRotationAdapter.url
                    )
                }
            } catch (e: HttpStatusException) {
                // Network failures are logged but not sent to the error reporter.
                Log.e("ChampionsFragment", "", e)
                fragment.championRotationAdapter.error = WebsiteAdapter.NETWORK_ERROR
            } catch (e: Exception) {
                Log.e("ChampionsFragment", "", e)
                fragment.championRotationAdapter.error = WebsiteAdapter.UNKNOWN_ERROR
            }
        }

        scope.coroutineContext.ensureActive()
        return Unit
    }
}
