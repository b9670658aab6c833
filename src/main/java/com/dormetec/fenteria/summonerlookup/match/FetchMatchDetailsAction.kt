/*
 * Starts loading a match's details for a MatchDetailsTabbedFragment and subscribes the fragment to
 * the result. A non-null matchId selects a load by region and id. Otherwise the fragment's
 * matchRef argument selects the load, and an unrecognised ref shows an error message instead.
 * Whichever path runs, matchDetailLiveData is observed afterwards.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.os.Bundle
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.MatchRef
import com.dormetec.fenteria.riot.Region

class FetchMatchDetailsAction(
    val fragment: MatchDetailsTabbedFragment,
    val matchId: String?,
    val region: Region
): () -> Unit {

    override fun invoke() {
        val fragment = fragment
        // Nothing happens while the fragment is detached or has no view.
        if (fragment.isAdded) {
            if (fragment.view != null) {
                if (matchId != null) {
                    // An explicit id takes priority, so the matchRef argument is read only when
                    // matchId is null.
                    fragment.viewModel.fetchMatchInfoIfNotFetched(region, matchId, true)
                } else {
                    val args = fragment.args
                    when (val ref = args.matchRef) {
                        is MatchRef.MatchHistoryInfo -> {
                            fragment.viewModel.fetchMatchInfoIfNotFetched(ref)
                        }
                        is MatchRef.LpMatchHistoryInfo -> {
                            fragment.viewModel.fetchMatchInfoIfNotFetched(ref)
                        }
                        else -> {
                            val messageArgs = Bundle().apply {
                                putInt("message", R.string.err_invalid_request)
                            }
                            // Container id 0 adds the message fragment without placing it in a
                            // view. Allowing state loss avoids an exception after the parent's
                            // state is saved, but the transaction may then be dropped.
                            fragment.parentFragmentManager.beginTransaction()
                                .add(0, UiHelpers.newArgsFragment(messageArgs), "asdf")
                                .commitAllowingStateLoss()
                        }
                    }
                }

                // The observer follows the view's lifecycle, so it goes when the view is destroyed.
                fragment.viewModel.matchDetailLiveData.observe(fragment.viewLifecycleOwner, FragmentDataObserver(fragment, 1))
            }
        }
    }
}
