/*
 * Runs one fragment update picked by caseIndex: header padding, the refresh-stats button, or one
 * of two challenge error messages. Any value other than 0 to 3 clears the sticky header highlight
 * instead.
 */
package com.dormetec.fenteria.summonerlookup

import com.dormetec.fenteria.R

class ProfileAdapterRefresher(private val fragment: SummonerProfileFragment, private val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                fragment.setHeaderPadding()
            }
            1 -> {
                fragment.adapter.showRefreshStatsButton()
            }
            2 -> {
                fragment.adapter.showError(R.string.challenge_load_failed)
            }
            3 -> {
                fragment.adapter.showError(R.string.challenge_data_unavailable)
            }
            else -> {
                if (fragment.hasBinding()) {
                    val header = fragment.requireBinding().stickyHeader
                    // The second flag is true only when the header has already been laid out and
                    // is not in the middle of a layout pass.
                    fragment.adapter.setHeaderHighlighted(false, header.isLaidOut && !header.isInLayout)
                }
            }
        }
    }


}
