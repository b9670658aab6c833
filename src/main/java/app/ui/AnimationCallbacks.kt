package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationHolder
import app.transition.LoadState2
import app.transition.ViewTransition
import viewutil.ViewUtils
import app.ui3.AppearAnimator
import app.util.AnimatorList
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment

/**
 * kind picks the role. The types of target and payload depend on it and are cast without checks.
 */
class AnimationCallbacks(val target: Any, val kind: Int, val payload: Any): AnimatorListenerAdapter() {
    /**
     * Kind 1 registers the AnimatorList as target and the holder as payload.
     */
    constructor(o: AnimationHolder, e: AnimatorList): this(e, 1, o)

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            3 -> (payload as View).let { (target as ViewTransition).cancel(it) }
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                super.onAnimationEnd(animator)
                // An end value of 0 means the panel finished expanded. Any other value marks it
                // collapsed.
                val state = (target as ValueAnimator).animatedValue as Int
                val ui = payload as ImmersiveActivity
                if (state == 0) {
                    ui.binding.showMore.updateExpanded(true)
                } else {
                    ui.binding.showMore.updateExpanded(false)
                }
            }
            1 -> {
                (target as AnimatorList).remove(animator)
                val host = payload as AnimationHolder
                host.animators.remove(animator)
            }
            2 -> {
                // Runs once: the listener detaches itself before restoring the item's resting
                // alpha and offset. AppearAnimator then runs from that state.
                animator.removeListener(this)
                val holder = target as RecyclerView.ViewHolder
                holder.itemView.alpha = 1f
                holder.itemView.translationY = 0f
                val params = payload as AppearAnimator
                params.animate(holder)
                // Resets the start delay so later animations on this item view do not inherit it.
                holder.itemView.animate().setStartDelay(0)
            }
            // A cancelled Animator also reports end, so a cancel runs cancel(view) and then
            // finish().
            3 -> (target as ViewTransition).finish()
            4 -> {
                (target as LoadState2).progress.value = 1f
                ViewUtils.settle(payload as View)
            }
            else -> {
                super.onAnimationEnd(animator)
                val selected = payload as LayoutHolder
                val fragment = target as ChampionHomeFragment
                // Only the selected layout stays visible.
                for (holder in fragment.viewHolders) {
                    if (holder == null) continue
                    val view: View = holder.root as ConstraintLayout
                    // Compares by identity, so only the exact selected holder stays visible.
                    if (holder !== selected) view.visibility = View.INVISIBLE
                    else view.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            1 -> {
                val host = payload as AnimationHolder
                host.animators.add(animator)
            }
            3 -> (target as ViewTransition).start()
            else -> super.onAnimationStart(animator)
        }
    }
}
