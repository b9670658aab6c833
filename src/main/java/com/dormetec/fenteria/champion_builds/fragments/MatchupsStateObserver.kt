package com.dormetec.fenteria.champion_builds.fragments

import android.view.View
import androidx.lifecycle.Observer
import app.champion.ui.MatchupsActionHandler
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.MatchupsData
import com.dormetec.fenteria.view.LoadingView
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import ui.Result
import app.ui3.ValueResult
import ui.describeError

/**
 * Maps each Result state to the fragment's loading view, list and isEmptyOrError flag.
 */
class MatchupsStateObserver(val fragment: MatchupsFragment) : Observer<Result<MatchupsData>> {
    override fun onChanged(result: Result<MatchupsData>) {
        when (result) {
            is EmptyResult -> {
            }

            is LoadingState -> {
                fragment.requireBinding().loadingView.showLoading()
                // With items null, updateItems leaves only the DefaultSelector entry.
                fragment.adapter.run {
                    items = null
                    updateItems()
                }
            }

            is ValueResult -> {
                when (val data = result.value.data) {
                    // A value with null data counts as "no matchups". The label is hidden and the
                    // flag is set as for an error.
                    null -> {
                        fragment.requireBinding().loadingView.showMessageResource(R.string.no_matchups_available)
                        fragment.requireBinding().matchupDatabaseLabel.visibility = View.INVISIBLE
                        fragment.isEmptyOrError = true
                    }

                    else -> {
                        fragment.animateItemEntry(fragment.requireBinding().list)
                        LoadingView.applyAnimationQuality(fragment.requireBinding().loadingView, 3)

                        fragment.isEmptyOrError = false

                        fragment.matchups = data
                        // The returned job is kept on the fragment.
                        fragment.job = fragment.updateMatchupInfo()
                    }
                }
            }

            is ErrorState -> {
                val msg = describeError(fragment.requireContext(), result.error)
                with(fragment.requireBinding()) {
                    // Shows the error with a retry action and hides the database label.
                    loadingView.showRetry(msg, MatchupsActionHandler(fragment, 1))
                    matchupDatabaseLabel.visibility = View.INVISIBLE
                }

                fragment.isEmptyOrError = true
            }
        }
    }
}
