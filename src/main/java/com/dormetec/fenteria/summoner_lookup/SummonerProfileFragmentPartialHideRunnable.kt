/*
 * Slides the fragment's in-game text out of view. It fades to fully transparent while moving right
 * by its own width, and is then set to GONE so the header overlay can be recomputed.
 */
package com.dormetec.fenteria.summoner_lookup

import android.view.View

internal class SummonerProfileFragmentPartialHideRunnable(private val fragment: SummonerProfileFragment) : Runnable {

    override fun run() {
        if (fragment.isAdded && fragment.view != null) {
            fragment.binding.currentlyInGameText.animate().alpha(0f)
                    .translationXBy(fragment.binding.currentlyInGameText.width.toFloat())
                    .withEndAction {
                        // The end action fires after the animation, when the view binding may
                        // already be gone, so it checks again.
                        if (!fragment.isBindingAvailable) return@withEndAction
                        fragment.binding.currentlyInGameText.visibility = View.GONE

                        fragment.updateHeaderOverlay()
                    }
        }
    }
}
