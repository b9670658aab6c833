/*
 * Drives the player match history screen from a Result2 stream. An error is shown in the loading
 * view, a loading state shows its progress, and a value hands the list of EsportsPlayerMatchItem
 * to the adapter. Empty results change nothing.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.Observer
import com.dormetec.fenteria.view.LoadingView
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult

class PlayerMatchHistoryObserver(val fragment: EsportsPlayerMatchHistoryFragment, val adapter: EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter) : Observer<Result2> {
    override fun onChanged(result: Result2) {
        when (result) {
            is ErrorState -> {
                fragment.requireBinding().loading.showError(result.error)
                // The pull-to-refresh spinner is cleared on both error and value, so a refresh
                // never stays spinning after it ends. A loading state leaves the spinner as it is.
                fragment.requireBinding().refreshLayout.isRefreshing = false
            }
            is LoadingState -> {
                fragment.requireBinding().loading.showLoading()
            }
            is EmptyResult -> {
            }
            is ValueResult -> {
                LoadingView.applyAnimationQuality(fragment.requireBinding().loading, 3)
                fragment.requireBinding().refreshLayout.isRefreshing = false

                @Suppress("UNCHECKED_CAST")
                val list: List<EsportsPlayerMatchItem> = result.value as List<EsportsPlayerMatchItem>
                // The adapter receives the whole list in one call rather than item by item.
                adapter.setData(list)
            }
        }
    }
}
