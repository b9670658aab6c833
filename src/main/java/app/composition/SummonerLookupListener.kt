/*
 * Receives the result of a website load for a summoner lookup. A SummonerInfoWebAdapter result is
 * passed to the fragment's UI thread as a SummonerInfoLoadCallback, together with the stored name,
 * region and retry flag. Results of any other adapter type are dropped.
 */
package app.composition

import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.lol_composition.SummonerInfoLoadCallback
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.summonerlookup.websiteadapter.SummonerInfoWebAdapter

internal class SummonerLookupListener(
    private val fragment: ImportGameFromSummonerFragment,
    private val retryOnError: Boolean,
    private val summonerName: String,
    private val region: Region
) : OnLoadedListener {

    override fun onLoaded(adapter: WebsiteAdapter) {
        // The check also smart-casts adapter, which lets it be passed below where the callback
        // expects the summoner adapter.
        if (adapter !is SummonerInfoWebAdapter) {
            return
        }
        // The load can finish off the UI thread, so the callback is posted to the fragment rather
        // than run here.
        fragment.postToUiThread(
            SummonerInfoLoadCallback(
                fragment,
                adapter,
                retryOnError,
                summonerName,
                region,
                adapter
            )
        )
    }
}
