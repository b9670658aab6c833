/*
 * Reacts to the end of a summoner-info load by first hiding the progress bar and then branching on
 * the loaded adapter's error code. On -1 it lists one placeholder per recent game and starts
 * loading all match details together. It also starts loading the game summaries, after cancelling
 * the fragment's earlier loader and job. Code 1000 may search again, code 100 shows an
 * illegal-request alert, and any other code is logged and reported through errorAdapter. The
 * fragment keeps the new loader and job so that the next result can cancel them.
 */
package com.dormetec.fenteria.lol_composition

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchingLoadListener
import services.AppServices
import app.dialogs.alertArgs
import app.dialogs.newAlertDialog
import app.ui.addDialog
import download.ApiClient
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.websiteadapter.GameDetailsWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.websiteadapter.SummonerInfoWebAdapter
import kotlinx.coroutines.launch

/**
 * Called when the summoner info has loaded: lists the summoner's recent games and starts loading
 * their details, or reports the error.
 */
class SummonerInfoLoadCallback(
    /**
     * The fragment on which to show the results.
     */
    private val fragment: ImportGameFromSummonerFragment,
    /**
     * The adapter that loaded the summoner info.
     */
    private val adapter: WebsiteAdapter,
    /**
     * Whether to search again when loading fails with code 1000.
     */
    private val numRetries: Boolean,
    /**
     * The summoner's name
     */
    private val summonerName: String,
    /**
     * The region on which this summoner is playing.
     */
    private val region: Region,
    /**
     * The adapter whose error code is reported when loading fails.
     */
    private val errorAdapter: WebsiteAdapter
) : () -> Unit {
    /**
     * The progress bar is hidden before branching, so every outcome removes it.
     */
    override fun invoke() {
        fragment.requireBinding().progressBar.visibility = View.GONE

        // This cast assumes the loading adapter is a SummonerInfoWebAdapter and throws
        // ClassCastException otherwise.
        val summonerInfoWebsiteAdapter = adapter as SummonerInfoWebAdapter

        when (summonerInfoWebsiteAdapter.error) {
            -1 -> {
                val info = summonerInfoWebsiteAdapter.data

                val games = info.recentGamesV3

                val results = ArrayList<MatchComposition>()

                // When there are no recent games, the list shown is empty and a loader with no
                // adapters is still started.
                if (games != null) {
                    for (game in games) {
                        // Each placeholder carries only the match id, with empty lists and 0L, and
                        // its detailsLoaded flag is set to false.
                        val composition = MatchComposition(game.matchV5Id, false, ArrayList(), ArrayList(), 0L)
                        composition.detailsLoaded.set(false)
                        results.add(composition)
                    }
                }

                fragment.adapter.items = results
                fragment.adapter.notifyDataSetChanged()

                // The earlier loader is cancelled before being replaced, so details from a
                // previous search stop loading.
                fragment.summonerLoader?.cancel()

                // load the details of every listed game
                val loader = WebsiteAdapterLoader()
                loader.setHttpClient(AppServices.getInstance().httpClient)
                // The detail requests run concurrently rather than one after another.
                loader.setConcurrent(true)
                for (composition in results) {
                    val detailsAdapter = GameDetailsWebsiteAdapter()
                    // requireNotNull throws if a game has no match id. The URL uses
                    // fragment.region, not the region read from the summoner info.
                    val url = ApiClient.buildMatchDetailUrl(fragment.region, requireNotNull(composition.matchId), false)
                    loader.addAdapter(detailsAdapter, url, null)
                }
                loader.setOnCompleteListener(DispatchingLoadListener(fragment, 8))
                loader.start()
                // The loader is stored so that a later result can cancel it.
                fragment.summonerLoader = loader

                // Any earlier summary job is cancelled first, so only one is running at a time.
                fragment.gamesJob?.cancel()
                val region = info.region

                fragment.gamesJob = fragment.lifecycleScope.launch {
                    fragment.loadGameSummaries(info, region)
                }
            }
            1000 -> {
                // When numRetries is false, code 1000 ends without a new search or any dialog. The
                // new search passes false.
                if (numRetries) fragment.searchSummoner(region, summonerName, false)
            }
            100 -> {
                val args = alertArgs(R.string.error_illegal_request, android.R.string.ok, "message", "positive_text")
                fragment.activity
                    ?.addDialog(dialog = newAlertDialog(args), tag = "asdf")
                    ?.show(true, true)
            }
            else -> {
                // The logged and shown code comes from errorAdapter, which can differ from
                // adapter. This cast throws if errorAdapter is not a SummonerInfoWebAdapter.
                val errorAdapterAsSIWA = errorAdapter as SummonerInfoWebAdapter

                Log.e(
                    "com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment",
                    "Error loading summoner info. Code: " + errorAdapterAsSIWA.error
                )

                // WebsiteAdapterLoader.errorMessageRes turns the numeric code into the message
                // resource.
                val args = alertArgs(
                    WebsiteAdapterLoader.errorMessageRes(errorAdapterAsSIWA.error),
                    android.R.string.ok,
                    "message",
                    "positive_text"
                )
                fragment.activity
                    ?.addDialog(dialog = newAlertDialog(args), tag = "asdf")
                    ?.show(true, true)
            }
        }
    }
}
