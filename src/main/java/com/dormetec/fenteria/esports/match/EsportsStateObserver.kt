/*
 * Observes Result2 states for two owners, chosen by kind. Kind 0 passes every state unchanged to
 * the game adapter. Other kinds drive the player lookup on the tabbed match fragment. While
 * loading, the overlay is visible. An error hides the overlay and adds a fragment with a generic
 * error message. A value hides the overlay and navigates to the player page. After any non-empty
 * state is handled, the fetch LiveData is reset.
 */
package com.dormetec.fenteria.esports.match

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import app.util.UiHelpers.addFragment
import app.util.UiHelpers.newArgsFragment
import navigation.NavigationUtils.navigate
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult

import com.dormetec.fenteria.R

import kotlin.NoWhenBranchMatchedException

class EsportsStateObserver(
        private val target: Any, private val kind: Int) : Observer<Result2> {
    override fun onChanged(p1: Result2) {
        val target = target
        when (kind) {
            0 -> (target as EsportsGameFragment.EsportsGameAdapter).setMatchData(p1)
            else -> {
                val s = p1
                val fragment = target as EsportsTabbedMatchFragment
                if (s is ErrorState) {
                    fragment.requireBinding().overlayContainer.visibility = View.GONE
                    val bundle = Bundle()
                    bundle.putInt("message", R.string.error_something_went_wrong)
                    // The message travels as a string resource id under "message", not as text.
                    addFragment(fragment.parentFragmentManager, 0, newArgsFragment(bundle), "", 1).commit()
                } else if (s is LoadingState) {
                    fragment.requireBinding().overlayContainer.visibility = View.VISIBLE
                } else if (s is ValueResult) {
                    fragment.requireBinding().overlayContainer.visibility = View.GONE
                    // The value must be an EsportsTeamAndPlayer, and only its player reaches the
                    // destination.
                    val directions = EsportsTabbedMatchFragmentDirections.ActionEsportsMatchFragmentToEsportsPlayerFragment((s.value as EsportsMatchViewModel.EsportsTeamAndPlayer).player)
                    navigate(fragment.findNavController(), directions)
                } else if (s !is EmptyResult) {
                    // Any Result2 subtype other than these four states throws here.
                    throw NoWhenBranchMatchedException()
                }

                // An empty result is the idle state; anything else is consumed once handled
                if (s !is EmptyResult)
                    fragment.viewModel.fetchPlayerLiveData.reset()
            }
        }
    }
}
