package app.ui3

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnimationCallbacks

/**
 * Staggered appear animation on top of DefaultItemAnimator.
 *
 * Usage:
 *   recycler.itemAnimator = AppearAnimator()
 *
 * To disable animations entirely:
 *   AppearAnimator().apply { animationsEnabled = false }
 */
class AppearAnimator : DefaultItemAnimator() {

    val staggered = true
    @JvmField var animationsEnabled = true
    var staggerDelay = 40 // ms per item

    override fun animateAppearance(
        holder: RecyclerView.ViewHolder,
        preInfo: RecyclerView.ItemAnimator.ItemHolderInfo?,
        info: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        // With animations off, appearance falls back to DefaultItemAnimator's own handling.
        if (!animationsEnabled) return super.animateAppearance(holder, preInfo, info)

        // Delay is the holder's layout position times staggerDelay; with the 40 ms default, a value of 3 waits 120
        // ms.
        val startDelay = if (staggered) holder.layoutPosition * staggerDelay else 0
        val itemView = holder.itemView
        itemView.alpha = 0f
        itemView.translationY = DensityUtils.dpToPx(100f)
        val v = itemView.animate().translationY(0f).alpha(1f).setStartDelay(startDelay.toLong()).setDuration(300L)
        v.setListener(AnimationCallbacks(holder, 2, this))

        // False tells RecyclerView that no runPendingAnimations pass is needed, since this
        // animation starts right away.
        return false
    }
}
