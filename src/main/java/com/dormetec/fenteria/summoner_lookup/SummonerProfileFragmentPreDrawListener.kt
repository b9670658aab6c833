/*
 * A one-shot pre-draw hook that binds the given SummonerInfo and starts the in-game check just
 * before the next frame would be drawn.
 */
package com.dormetec.fenteria.summoner_lookup

import android.view.ViewTreeObserver

internal class SummonerProfileFragmentPreDrawListener(private val viewTreeObserver: ViewTreeObserver, private val info: SummonerInfo, private val fragment: SummonerProfileFragment) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removed first, so later frames don't bind again.
        viewTreeObserver.removeOnPreDrawListener(this)
        fragment.bindSummonerInfo(info)
        fragment.startInGameCheck(info)
        // skip drawing this frame
        return false
    }
}
