/*
 * Moves the matchups screen between loading, empty, error and content states as Result2 values
 * arrive. Loading clears the list, and a value with data is stored on the fragment and starts the
 * matchup update. An error shows a retry. isEmptyOrError records whether the last outcome showed
 * no data.
 */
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
import app.ui3.Result2
import app.ui3.ValueResult
import app.ui3.describeError

class MatchupsStateObserver(val fragment: MatchupsFragment) : Observer<Result2> {
    override fun onChanged(result: Result2) {
        when (result) {
            is EmptyResult -> {
            }

            is LoadingState -> {
                fragment.requireBinding().loading.showLoading()
                fragment.adapter.run {
                    // Clearing items and rebuilding leaves only the footer row while loading.
                    items = null
                    updateItems()
                }
            }

            is ValueResult -> {
                // The value must be MatchupsData or the cast throws; null data means no matchups
                // are available.
                when (val data = (result.value as MatchupsData).data) {
                    null -> {
                        fragment.requireBinding().loading.showMessageResource(R.string.no_matchups_available)
                        fragment.requireBinding().emptyView.visibility = View.INVISIBLE
                        fragment.isEmptyOrError = true
                    }

                    else -> {
                        fragment.animateItemEntry(fragment.requireBinding().recycler)
                        LoadingView.applyAnimationQuality(fragment.requireBinding().loading, 3)

                        fragment.isEmptyOrError = false

                        // matchups is stored before launchMatchupUpdate is called.
                        fragment.matchups = data
                        fragment.launchMatchupUpdate()
                    }
                }
            }

            is ErrorState -> {
                val msg = describeError(fragment.requireContext(), result.error)
                with(fragment.requireBinding()) {
                    loading.showRetry(msg, MatchupsActionHandler(fragment, 1))
                    emptyView.visibility = View.INVISIBLE
                }

                fragment.isEmptyOrError = true
            }
        }
    }
}
