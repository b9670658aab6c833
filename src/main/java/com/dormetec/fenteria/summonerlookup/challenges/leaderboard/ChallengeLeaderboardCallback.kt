/*
 * Handles three kinds of event for the challenge leaderboard screen through one callback class,
 * and the `mode` fixed at construction picks which one. Each branch casts `value` to the type its
 * mode expects and works on the fragment's binding, view model or navigator. Mode 0 applies
 * measured column widths to the header. Mode 1 stores a new region query and leaves the picker.
 * Any other mode passes an adapter to `onRegionSelected`.
 */
package com.dormetec.fenteria.summonerlookup.challenges.leaderboard

import adapters.ItemListAdapter
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.riot.Region
import common.Done
import app.ui.binding.ChallengeLeaderboardBinding
import app.functions.OneArgFunction

class ChallengeLeaderboardCallback(
    val fragment: ChallengeLeaderboardFragment,
    val mode: Int
) :
    OneArgFunction {

    override fun apply(value: Any?): Any? {
        with(fragment) {
            // mode 0: column widths measured, 1: region changed, otherwise: adapter callback
            when (mode) {
                0 -> {
                    // A mode 0 instance given any other type of value fails here with a
                    // `ClassCastException`.
                    val measurements = value as ChallengeLeaderboardFragment.ColumnMeasurements
                    // If the binding is not initialized, the measurements are dropped and the
                    // header is left untouched.
                    if (isBindingInitialized()) {
                        val binding = requireBinding() as ChallengeLeaderboardBinding
                        // The header becomes visible in the same step that its three column widths
                        // are set from the measurements.
                        binding.header.visibility = View.VISIBLE

                        binding.position.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = measurements.positionWidth
                        }
                        binding.level.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = measurements.levelWidth
                        }
                        binding.points.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = measurements.pointsWidth
                        }
                    }
                }
                1 -> {
                    val region = value as Region
                    // The chosen region is applied before the picker closes.
                    viewModel.setChallengeQuery(region, args.challengeId)

                    (requireActivity() as MainActivity).getNavigator().navigateUp()
                }
                else -> onRegionSelected(value as ItemListAdapter<*>)
            }
        }
        // Every mode returns this same constant, so callers get no data back from `apply`.
        return Done.VALUE
    }
}
