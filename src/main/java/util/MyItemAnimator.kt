package util

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Added rows fade in one after another, staggerDelay ms apart; in instantMode changes show at
 * once without animation.
 */
class MyItemAnimator : DefaultItemAnimator() {
    var staggerDelay = 0
    var instantMode = false

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        if (instantMode) {
            dispatchAddFinished(holder)
            return false
        }
        holder.itemView.animate().startDelay = (holder.layoutPosition.coerceAtLeast(0) * staggerDelay).toLong()
        return super.animateAdd(holder)
    }

    override fun onAddFinished(item: RecyclerView.ViewHolder) {
        item.itemView.animate().startDelay = 0
    }
}
