package com.dormetec.fenteria.esports.match

import android.view.View

/**
 * Kind 0 of EsportsGameCallback, which belongs to another version of the game page: it calls
 * EsportsGameFragment.selectGameTab, which the built page does not have. Nothing constructs this
 * kind; split out so that EsportsGameCallback builds for the build and match-details clicks.
 */
internal object EsportsGameCallbackOtherCases {
    fun invoke(fragment: EsportsGameFragment, p1: Any?) {
        when (0) {
            0 -> {
                fragment.selectGameTab(p1 as View)
            }
        }
    }
}
