/*
 * Applies the outcome of a summoner-info load to the fragment. A code of -1 takes the data path:
 * info, fetch time and offline flag are copied to the fragment, fresh data is cached, the summoner
 * is bookmarked and its access time updated, and binding runs on the UI thread. Any other code
 * ends the refresh and then shows a redirect dialog, retries the last query, or shows an error
 * dialog. After a dialog, the fragment switches views depending on whether it already holds
 * summoner info.
 */
package com.dormetec.fenteria.summoner_lookup

import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summoner_lookup.website_adapter.SummonerInfoWebAdapter
import java.io.IOException
import org.json.JSONException

internal class SummonerProfileFragmentOnLoadedListener(private val fragment: SummonerProfileFragment) : OnLoadedListener {

    override fun onLoaded(adapter: WebsiteAdapter<*>) {
        // Unchecked cast: any other WebsiteAdapter type throws ClassCastException here.
        val summonerInfoWeb = adapter as SummonerInfoWebAdapter

        if (adapter.code == -1) {
            val info = summonerInfoWeb.summonerInfo
            fragment.summonerInfo = info
            fragment.dateDataFetched = summonerInfoWeb.fetchTime
            fragment.offlineMode = summonerInfoWeb.isOfflineOnly

            if (summonerInfoWeb.isOfflineOnly) {
                // The relative age is used only for the log line. Its minimum resolution is one
                // second, and ages over a week switch to an absolute date.
                val s = DateUtils.getRelativeDateTimeString(fragment.context,
                    adapter.fetchTime, 1000, DateUtils.WEEK_IN_MILLIS, 0)
                Log.d(SummonerProfileFragment.TAG, "Offline data. Age: $s")
            } else {
                Log.v(SummonerProfileFragment.TAG, "Double caching summoner: $info")
                val data = summonerInfoWeb.serialized
                val regionName = info.region.name
                try {
                    val diskLruCache = fragment.diskLruCache
                    // With no disk cache, nothing is stored and no error is raised.
                    if (diskLruCache != null) {
                        // Both keys store the same serialized data, so a later lookup in this
                        // region by either name or accountId finds it.
                        val summonerByNameKey =
                            SummonerLookupUtils.buildLookupByNameKey(info.name, regionName)
                        val summonerByIdKey =
                            SummonerLookupUtils.buildLookupByIdKey(info.accountId, regionName)
                        diskLruCache.put(summonerByNameKey, data)
                        diskLruCache.put(summonerByIdKey, data)
                    }
                } catch (e: IOException) {
                    // A failed cache write is only logged; bookmarking and binding still go ahead.
                    Log.e(SummonerProfileFragment.TAG, "", e)
                }
            }

            Log.d(SummonerProfileFragment.TAG, "Bookmarking summoner: $info")
            // This runs for offline data too, and outside runOnUiThread.
            fragment.saveBookmark(info)

            fragment.viewModel.updateSummonerAccessTime(info.accountId, info.region.name)

            fragment.runOnUiThread {
                // Binding is queued before the in-game check, inside the same UI-thread task.
                fragment.bindSummonerInfo(info)
                fragment.startInGameCheck(info)
            }

        } else {

            // Every branch sets this except the retry path, so only a retry skips the view switch
            // at the end.
            var handled = false

            // The refresh is finished on every error path, before any dialog is shown.
            fragment.runOnUiThread { fragment.adapter.finishRefresh() }
            // The redirect check comes before any code comparison, so it applies whatever the code
            // is.
            if (adapter.needsRedirect()) {
                // Throws if the fragment is detached or its activity isn't a MainActivity.
                val activity = fragment.requireActivity() as MainActivity
                // Throws IllegalStateException if a redirect is needed but no URL is set.
                val redirectUrl = checkNotNull(adapter.redirectUrl)
                val bundle = Bundle()
                bundle.putString("url", redirectUrl)
                bundle.putInt("message", R.string.error_redirect)
                bundle.putInt("positive_text", R.string.fix)
                bundle.putInt("negative_text", android.R.string.ok)
                // This dialog goes to the activity's fragment manager, while the other dialogs use
                // the fragment's child manager.
                FrontendDialog().apply { arguments = bundle }
                    .show(activity.supportFragmentManager, "redirect_dialog")
                handled = true
            } else if (adapter.code == 1048577) {

                // retry the last lookup unless the data came from the offline cache
                if (!summonerInfoWeb.isOfflineOnly) {
                    // The query is read before posting. A null query means no retry and no dialog.
                    val lastQuery = summonerInfoWeb.lastQuery
                    fragment.runOnUiThread {
                        if (lastQuery != null) {
                            fragment.loadSummonerInfo(lastQuery.summonerName, lastQuery.region,
                                lastQuery.accountId, false, true)
                        }
                    }
                } else {
                    // Offline data with this code gets the generic message for the code instead of
                    // a retry.
                    Log.e(SummonerProfileFragment.TAG, "Error loading summoner info. Code: " + adapter.code)
                    val bundle = Bundle()
                    bundle.putInt("message", WebsiteAdapterLoader.messageFor(adapter.code))
                    bundle.putInt("positive_text", android.R.string.ok)
                    FrontendDialog().apply { arguments = bundle }
                        .show(fragment.childFragmentManager, "asdf")
                    handled = true
                }

            } else {
                if (adapter.code == 100) {
                    val bundle = Bundle()
                    bundle.putInt("message", R.string.error_summoner_not_found)
                    bundle.putInt("positive_text", android.R.string.ok)
                    FrontendDialog().apply { arguments = bundle }
                        .show(fragment.childFragmentManager, "asdf")
                    handled = true
                } else if (adapter.code == 1000) {
                    // This default is kept when there is no error JSON or when reading the key
                    // fails.
                    var timeout: Long = 30000
                    try {
                        val errorJson = summonerInfoWeb.errorJson
                        if (errorJson != null) {
                            // getLong throws JSONException when the key is missing or not a
                            // number, which leaves the default in place.
                            timeout = errorJson.getLong("suggestedTimeout")
                        }
                    } catch (e: JSONException) {
                        Log.e(SummonerProfileFragment.TAG, "", e)
                    }
                    val bundle = Bundle()
                    // Integer division: a timeout of 45500 is shown as 45, and the default of
                    // 30000 as 30.
                    bundle.putCharSequence("message", fragment.getString(R.string.error_too_many_requests, (timeout / 1000)))
                    bundle.putInt("positive_text", android.R.string.ok)
                    FrontendDialog().apply { arguments = bundle }
                        .show(fragment.childFragmentManager, "asdf")
                    handled = true
                } else {
                    Log.e(SummonerProfileFragment.TAG, "Error loading summoner info. Code: " + adapter.code)
                    val bundle = Bundle()
                    bundle.putInt("message", WebsiteAdapterLoader.messageFor(adapter.code))
                    bundle.putInt("positive_text", android.R.string.ok)
                    FrontendDialog().apply { arguments = bundle }
                        .show(fragment.childFragmentManager, "asdf")
                    handled = true
                }
            }

            // after an error dialog, switch the view depending on whether summoner info exists
            if (handled) {
                // This is posted after the dialog's show call, so the view switch happens on the
                // UI thread.
                fragment.runOnUiThread {
                    fragment.run {
                        if (hasSummonerInfo)
                            showView(2)
                        else
                            showView(1)
                    }
                }
            }

        }
    }
}
