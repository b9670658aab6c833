/*
 * Fades the app bar as the player list scrolls, working out the alpha from how far the first child
 * has moved off the top.
 */
package com.dormetec.fenteria.esports

import androidx.recyclerview.widget.RecyclerView

class PlayerScrollListener(private val fragment: EsportsPlayerFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scrolls are ignored while the fragment is not added.
        if (!fragment.isAdded) {
            return
        }
        val firstVisiblePosition = fragment.layoutManager.u1()
        val firstChild = fragment.layoutManager.A(0)

        if (firstVisiblePosition >= 0 && firstChild != null) {
            if (firstVisiblePosition == 0) {
                // The alpha equals -top/height. A 200-pixel child with top -50 gives 1 - 150/200 =
                // 0.25; top 0 gives 0, and a child fully scrolled off gives 1.
                val alpha = 1f - (firstChild.top + firstChild.height).toFloat() / firstChild.height
                fragment.appBarController.updateAlpha(alpha)
            } else {
                // Once past the first item, the alpha is held at 1.
                fragment.appBarController.updateAlpha(1f)
            }
        }
    }
}
