/*
 * Keeps the adapter's header highlight in step with the positions reported to a(header, position),
 * using the fragment's lastStickyHeaderPosition to skip repeated reports of the same position. A
 * new position turns the highlight on when K(header) gives a HeaderViewHolder, and turns it off
 * when header is null.
 */
package com.dormetec.fenteria.summoner_lookup

import android.util.Log
import android.view.View
import com.tonicartos.superslim.LayoutManager

internal class SummonerProfileFragmentHeaderPinListener(private val fragment: SummonerProfileFragment) : LayoutManager.f {

    override fun a(header: View?, position: Int) {
        if (fragment.view == null) return

        if (fragment.lastStickyHeaderPosition != position) {
            Log.v(SummonerProfileFragment.TAG, "New pinned header: $header")
            if (header != null) {
                val vh = fragment.binding.recyclerView.K(header)

                if (vh is SummonerInfoAdapter.HeaderViewHolder) {
                    // A non-null header whose holder isn't a HeaderViewHolder leaves the highlight
                    // unchanged. The change is posted, so it runs after this call returns.
                    fragment.binding.recyclerView.post { fragment.adapter.setHeaderHighlighted(true) }
                }
            } else {
                fragment.binding.recyclerView.post { fragment.adapter.setHeaderHighlighted(false) }
            }
        }
        fragment.lastStickyHeaderPosition = position
    }
}
