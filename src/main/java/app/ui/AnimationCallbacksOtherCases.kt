package app.ui

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationHolder
import app.transition.LoadState2
import app.transition.ViewTransition
import viewutil.ViewUtils
import app.ui3.AppearAnimator
import app.util.AnimatorList
import com.dormetec.fenteria.activity.ImmersiveActivity

// The cases of AnimationCallbacks other than the champion home tab's build reveal (its else
// branch), split out of the app class so that it can compile: the immersive build's panel (0), an
// animator list (1), a list item's appear animation (2), a view transition (3) and a load state (4).
// Each block stands here unchanged, in the member it belongs to.
    /**
     * Kind 1 registers the AnimatorList as target and the holder as payload.
     */
    constructor(o: AnimationHolder, e: AnimatorList): this(e, 1, o)

// ---
            3 -> (payload as View).let { (target as ViewTransition).cancel(it) }

// ---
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

// ---
            // A cancelled Animator also reports end, so a cancel runs cancel(view) and then
            // finish().
            3 -> (target as ViewTransition).finish()
            4 -> {
                (target as LoadState2).progress.value = 1f
                ViewUtils.settle(payload as View)
            }

// ---
            1 -> {
                val host = payload as AnimationHolder
                host.animators.add(animator)
            }
            3 -> (target as ViewTransition).start()
