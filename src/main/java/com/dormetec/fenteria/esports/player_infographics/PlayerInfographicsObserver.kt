/*
 * Renders load states for two screens from one Observer class, with kind choosing the branch. Kind
 * 0 drives the infographics fragment's loading view. Kind 1 hands the state to the fragment's
 * static handleState. Any other kind drives the configuration dialog. Each branch expects a
 * LoadState2 that is an error, loading, empty or value state. An empty state changes nothing.
 */
package com.dormetec.fenteria.esports.player_infographics

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import databinding.EsportsPlayerInfographicConfigurationDialogBinding
import databinding.EsportsPlayerInfographicsBinding
import app.ui3.EmptyResult
import app.ui3.ErrorState
import state.LoadState2
import app.ui3.LoadingState
import app.ui3.ValueResult
import com.dormetec.fenteria.view.LoadingView
import kotlin.NoWhenBranchMatchedException

/**
 * Kind also fixes which fragment subclass is expected, so pairing a kind with the wrong fragment
 * throws ClassCastException on the first update.
 */
class PlayerInfographicsObserver(val kind: Int, val fragment: Fragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as LoadState2
                val infographicsFragment = fragment as EsportsPlayerInfographicsFragment
                if (state is ErrorState) {
                    val binding = infographicsFragment.requireBinding() as EsportsPlayerInfographicsBinding
                    // The throwable is passed to the loading view, which shows the error itself.
                    binding.loadingView.showError(state.error)
                } else if (state is LoadingState) {
                    val binding = infographicsFragment.requireBinding() as EsportsPlayerInfographicsBinding
                    binding.loadingView.showLoading()
                } else if (state is EmptyResult) {
                } else if (state is ValueResult) {
                    val binding = infographicsFragment.requireBinding() as EsportsPlayerInfographicsBinding
                    // On a value, the loading view's animation quality is set before
                    // bindInfographic runs, so binding happens after that setting is applied.
                    LoadingView.applyAnimationQuality(binding.loadingView, 3)
                            infographicsFragment.bindInfographic()
                } else {
                    // A LoadState2 subclass outside the four handled ones fails loudly here
                    // instead of being silently skipped.
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> EsportsPlayerInfographicsFragment.handleState(fragment as EsportsPlayerInfographicsFragment, value as LoadState2)
            else -> {
                // Any kind other than 0 or 1, including negative values, takes this dialog branch.
                val state = value as LoadState2
                val configFragment = fragment as EsportsPlayerInfographicConfigurationDialogFragment
                if (state is ErrorState) {
                    val binding = configFragment.getBinding() as EsportsPlayerInfographicConfigurationDialogBinding
                    binding.loadingView.showError(state.error)
                } else if (state is LoadingState) {
                    val binding = configFragment.getBinding() as EsportsPlayerInfographicConfigurationDialogBinding
                    binding.loadingView.showLoading()
                } else if (state is EmptyResult) {
                } else if (state is ValueResult) {
                            // Unlike kind 0, a value here binds the content directly and does not
                            // touch the loading view first.
                            configFragment.bindContent()
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
