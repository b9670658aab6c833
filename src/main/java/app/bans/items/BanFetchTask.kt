/*
 * Runs one of two background jobs, chosen by kind. Kind 0 fills a RecommendedBansFragment's
 * webAdapter from the disk cache or from the downloaded recommended-bans JSON. It records failures
 * as the adapter's error code instead of throwing. Kind 1 rebuilds a ChampionInfoHost's items,
 * re-notifies a subset of its rows, then clears the host's listener. Any other kind does nothing.
 */
package app.bans.items

import android.util.Log
import app.encyclopedia.ui.LinkHandlerProvider
import app.encyclopedia.ui.PassiveItem
import app.encyclopedia.ui.SkillItem
import app.encyclopedia.ui.StatsItem
import com.dormetec.fenteria.scrape.WebsiteAdapter
import services.AppServices
import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import download.ApiClient
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class BanFetchTask(
    private val target: Any?,
    private val force: Boolean,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as RecommendedBansFragment
                if (!fragment.cancelled) {
                    // The cache is read before the try, so a null cache throws out of run instead
                    // of becoming an error code.
                    val cm = AppServices.diskCache!!
                    try {
                        // Use the cached bans while they are fresh, unless a reload is forced
                        if (!this.force && cm.putLong("__BEST_BANS__", TimeUnit.HOURS.toMillis(23))) {
                            fragment.webAdapter.loadContent(cm.getString("__BEST_BANS__"))
                        } else {
                            val contents = ApiClient.downloadString(
                                "https://cdn.example/data2/bans/recommended.json",
                                false
                            )
                            // Cancellation is checked again after the download, so a result that
                            // arrives after the fragment cancelled is neither loaded nor cached.
                            if (!fragment.cancelled) {
                                fragment.webAdapter.loadVersioned(contents)
                                // An error of -1 marks a successful load. Only then is the cache
                                // written, so a failed load never writes the cache entry.
                                if (fragment.webAdapter.error == -1) {
                                    cm.putString("__BEST_BANS__", fragment.webAdapter.url)
                                }
                            }
                        }
                    } catch (e: UnknownHostException) {
                        // UnknownHostException is caught before the general Exception handler, so
                        // it maps to NETWORK_ERROR rather than UNKNOWN_ERROR.
                        fragment.webAdapter.error = WebsiteAdapter.NETWORK_ERROR
                    } catch (exception: Exception) {
                        Log.e("RecommendedBansFragment", "", exception)
                        fragment.webAdapter.error = WebsiteAdapter.UNKNOWN_ERROR
                    }
                }
            }
            // Kind 1 touches only skill, passive, link-handler and stats rows. Force rebinds each
            // row in full; otherwise the row gets a payload rebind.
            1 -> {
                val host = target as ChampionInfoHost
                host.buildItems()
                for (indexedValue in host.adapterHelper.items.withIndex()) {
                    val item = indexedValue.value
                    if (item !is SkillItem && item !is PassiveItem && item !is LinkHandlerProvider && item !is StatsItem) {
                        continue
                    }
                    if (this.force) {
                        host.notifyItemChanged(indexedValue.index)
                    } else {
                        host.notifyItemChanged(indexedValue.index, Unit)
                    }
                }
                // listener is cleared only after every row has been handled.
                host.listener = null
            }
        }
    }
}
