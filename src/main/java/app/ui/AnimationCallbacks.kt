/*
 * Hides every layout of a champion home fragment except one when an animation ends. Every kind
 * value takes the same branch, and cancel and start just hand off to the adapter.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.shape.LayoutHolder
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment

class AnimationCallbacks(val target: Any, val kind: Int, val payload: Any): AnimatorListenerAdapter() {

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            else -> {
                super.onAnimationEnd(animator)
                // Both casts throw if the listener was built with a different target or payload
                // type.
                val selected = payload as LayoutHolder
                val fragment = target as ChampionHomeFragment
                // Only the selected layout stays visible.
                for (holder in fragment.viewHolders) {
                    if (holder == null) continue
                    val view: View = holder.root as ConstraintLayout
                    // The test is by identity, so only that exact holder instance stays visible.
                    if (holder !== selected) view.visibility = View.INVISIBLE
                    else view.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            else -> super.onAnimationStart(animator)
        }
    }
}
