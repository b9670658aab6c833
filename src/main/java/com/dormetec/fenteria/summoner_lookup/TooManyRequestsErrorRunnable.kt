/*
 * Handles a rate-limit response by showing a dialog with the suggested wait in seconds, then
 * switching the fragment to the champions page. The wait is read from the error JSON's
 * suggestedTimeout in milliseconds. It falls back to 120000 when the object is null, or when the
 * key is missing or not a number.
 */
package com.dormetec.fenteria.summoner_lookup

import android.os.Bundle
import android.util.Log
import com.dormetec.fenteria.R
import outlined.shared.code.helpers.StringBuilders
import org.json.JSONException
import org.json.JSONObject

class TooManyRequestsErrorRunnable(
        private val loadStats: LoadStatsCallback,
        private val errorObj: JSONObject?
) : Runnable {
    override fun run() {
        var suggestedTimeout: Long
        try {
            suggestedTimeout = errorObj?.getLong("suggestedTimeout") ?: 120000L
        } catch (e: JSONException) {
            Log.e(SummonerProfileFragment.TAG, "", e)
            suggestedTimeout = 120000L
        }

        val args = Bundle().apply {
            putCharSequence(
                    "message",
                    loadStats.fragment.getString(
                            R.string.error_too_many_requests, suggestedTimeout / 1000
                    )
            )
            putInt("positive_text", android.R.string.ok)
        }

        // Adds the rate limit dialog to the child fragment manager
        val childFragmentManager = loadStats.fragment.childFragmentManager
        if (childFragmentManager != null) {
            StringBuilders.showFragment(childFragmentManager, 0, StringBuilders.newFragment(args), "asdf", 1)
        }

        loadStats.fragment.showPage(SummonerProfileFragment.SummonerPage.CHAMPIONS)
    }
}
