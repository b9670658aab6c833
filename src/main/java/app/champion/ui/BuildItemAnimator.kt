/*
 * Changes the default RecyclerView item animations according to a mode fixed at construction. In
 * mode 0, RecyclerView may rebind the same holder on a change instead of pairing it with a second
 * holder for a cross-fade. In mode 1, change animations are skipped only for OfflineDownloadHolder
 * rows. Every other case keeps the default behavior.
 */
package app.champion.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import offline.OfflineDownloadHolder

/**
 * A modified version of [DefaultItemAnimator].
 *
 * @param mode 0 to always reuse updated view holders; 1 to run no change animation
 * for [OfflineDownloadHolder]s.
 */
class BuildItemAnimator(private val mode: Int) : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ): Boolean {
        return when (mode) {
            0 -> true
            else -> super.canReuseUpdatedViewHolder(viewHolder, payloads)
        }
    }

    override fun animateChange(
        holder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        return when (mode) {
            1 -> {
                // Other holder types keep the default change animation.
                if (holder !is OfflineDownloadHolder) {
                    return super.animateChange(holder, newHolder, fromX, fromY, toX, toY)
                }

                // Finish the change at once instead of animating it.
                return if (holder === newHolder) {
                    dispatchAnimationFinished(holder)
                    // Returning false tells RecyclerView that nothing was scheduled, so this
                    // change does not need a later runPendingAnimations pass.
                    false
                } else {
                    dispatchAnimationFinished(holder)
                    dispatchAnimationFinished(newHolder)
                    false
                }
            }
            else -> super.animateChange(holder, newHolder, fromX, fromY, toX, toY)
        }

    }
}
