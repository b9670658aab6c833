/*
 * Runs one of several animation side effects from a single AnimatorListenerAdapter, chosen by an
 * integer type code. Each code expects `target` to be one particular class and casts it to that
 * class when the event arrives. Each callback switches on `type`, and unmatched codes fall through
 * to the adapter's empty defaults. Some codes pair their callbacks: code 19 disables views on
 * start and re-enables them on end or cancel, and codes 9, 12, 18 and 19 run the same cleanup for
 * cancel as for end. Code 2 is the only one that acts on repeat.
 */
package app.ui.listeners

import anim.AnimationController

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewOverlay

import androidx.appcompat.widget.ActionBarOverlayLayout

import app.ui.binding.ChampionInfoBinding2
import app.ui.binding.EncyclopediaBinding
import app.ui.binding.ListLoadingBinding

import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import com.dormetec.fenteria.view.FastScroller
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.slider.c_2
import com.google.android.material.transformation.ExpandableTransformationBehavior

import drawable.CallbackDrawable
import fields.ClearableFieldController
import indicator.DrawableAnimationListener
import indicator.IndicatorAnimator
import motion.TranslationHelper
import state.StateUpdater
import tooltip.TooltipLabel
import widget.LinkedEnabledView
import zoom.ZoomState

import java.lang.ref.Reference

/**
 * The caller must pair `type` with a `target` of the matching class; a wrong pairing throws
 * ClassCastException at the cast inside the callback, not when the listener is constructed.
 */
class MultiAnimatorListener(val target: Any, val type: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (type) {
            6 -> {
                // Iterates a copy of the drawable's callbacks, so a callback that adds or removes
                // callbacks during onStart does not change this loop.
                val animationListeners: MutableList<DrawableAnimationListener> =
                    ArrayList(
                        (target as CallbackDrawable).callbacks,
                    )
                var i = 0
                val size = animationListeners.size
                while (i < size) {
                    val listener = animationListeners[i]
                    listener.onStart(target)
                    ++i
                }
            }

            10 -> (target as StateUpdater).update()
            // Both views stay disabled while the animation runs; code 19 in onAnimationEnd and
            // onAnimationCancel turns them back on.
            19 -> {
                (target as LinkedEnabledView).isEnabled = false
                target.linkedView.isEnabled = false
            }

            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            // The identity check clears the holder's reference only if it still points to this
            // animator, so a newer animator stored after this one started is kept.
            0 -> if ((target as ValueAnimatorHolder).animator === animation) {
                target.animator = null
            }

            // Resets the view's translation and passes the same zero offset to the helper, so the
            // view and the helper agree after the animation.
            1 -> {
                val vw: View = (target as TranslationHelper).view
                vw.translationY = 0f
                target.updateOffset(0f)
            }

            // After `f(5)`, requests layout on the referenced view only when the reference exists
            // and has not been cleared.
            3 -> {
                (target as SideSheetBehavior<*>).f(5)
                val sideSheetRef: Reference<*>? = target.T
                if (sideSheetRef != null && sideSheetRef.get() != null) {
                    (target.T.get() as View).requestLayout()
                }
            }

            // Removes every TooltipLabel in the slider's list `P` from the slider's content
            // overlay, and leaves the list itself unchanged.
            4 -> {
                super.onAnimationEnd(animation)
                val sli: c_2<*> = target as c_2<*>
                val sliOverlay = OverlayUtils.getContentOverlay(sli)
                val sliLabelData: ArrayList<TooltipLabel> = sli.P
                var i = 0
                val size = sliLabelData.size
                while (i < size) {
                    val label: TooltipLabel = sliLabelData[i]
                    (sliOverlay.overlay as ViewOverlay).remove(label)
                    ++i
                }
            }

            // Detaches itself after notifying the controller, so a later run of the same animator
            // does not call onAnimationFinished again unless the listener is re-added.
            5 -> {
                (target as AnimationController).onAnimationFinished()
                animation.removeListener(this)
            }

            6 -> {
                val animationListeners: MutableList<DrawableAnimationListener> =
                    ArrayList(
                        (target as CallbackDrawable).callbacks,
                    )
                var i = 0
                val size = animationListeners.size
                while (i < size) {
                    val listener = animationListeners[i]
                    listener.onEnd(target)
                    ++i
                }
            }

            // Resets the controller and then starts the controller's own animator again, so each
            // end leads straight into another run.
            7 -> {
                (target as ClearableFieldController).reset()
                target.animator.start()
            }

            8 -> (target as ExpandableTransformationBehavior).r = null
            // Removes itself and marks the scroller hidden; cancel does exactly the same (see
            // onAnimationCancel code 9).
            9 -> {
                super.onAnimationEnd(animation)
                animation.removeListener(this)
                (target as FastScroller).isShowing = false
            }

            11 -> (target as StateUpdater).update()
            12 -> removeAnimator(animation)
            // requireBinding() is only reached when hasBinding() reports a binding, so an
            // animation that ends with no binding is ignored.
            13 -> if ((target as EncyclopediaFragment).hasBinding()) {
                (target.requireBinding() as EncyclopediaBinding).loadingView.visibility =
                    View.GONE
            }

            14 -> if ((target as ChampionInfoFragment).hasBinding()) {
                (target.requireBinding() as ChampionInfoBinding2).loadingView.visibility =
                    View.GONE
            }

            15 -> if ((target as ChampionWithBuildDialogFragment).hasBinding()) {
                (target.binding as ListLoadingBinding).progressBar.visibility =
                    View.GONE
            }

            16 -> (target as HideBottomViewOnScrollBehavior<*>).L = null
            17 -> {
                (target as BottomSheetBehavior<*>).r(5)
                val bottomSheetRef: Reference<*>? = target.y0
                if (bottomSheetRef != null && bottomSheetRef.get() != null) {
                    (target.y0.get() as View).requestLayout()
                }
            }

            // Clears `d0` and sets `N` to false; onAnimationCancel repeats this, so the fields are
            // reset however the animation stops.
            18 -> {
                val aboLayout = target as ActionBarOverlayLayout
                aboLayout.d0 = null
                aboLayout.N = false
            }

            19 -> {
                val navDragHelper = target as LinkedEnabledView
                navDragHelper.isEnabled = true
                navDragHelper.linkedView.isEnabled = true
            }

            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            9 -> {
                super.onAnimationCancel(animation)
                animation.removeListener(this)
                (target as FastScroller).isShowing = false
            }

            12 -> removeAnimator(animation)
            18 -> {
                val aboLayout = target as ActionBarOverlayLayout
                aboLayout.d0 = null
                aboLayout.N = false
            }

            19 -> {
                val navDragHelper = target as LinkedEnabledView
                navDragHelper.isEnabled = true
                navDragHelper.linkedView.isEnabled = true
            }

            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (type) {
            2 -> {
                super.onAnimationRepeat(animation)
                val indeterminateAnimatorDelegate: IndicatorAnimator = target as IndicatorAnimator
                // Advances the index cyclically. For example, with 3 entries, index 2 becomes (2 +
                // 1) % 3 = 0. `spec.entries` must be non-empty, or the modulo divides by zero.
                indeterminateAnimatorDelegate.currentIndex =
                    (indeterminateAnimatorDelegate.currentIndex + 1) % indeterminateAnimatorDelegate.spec.entries.size
                indeterminateAnimatorDelegate.indexChanged = true
            }

            else -> super.onAnimationRepeat(animation)
        }
    }

    /**
     * Handles both end and cancel for code 12. It detaches the listener and drops the animator
     * from the ZoomState collection, and it sets state 0 only once the collection is empty. For
     * example, with two animators running, the first to finish leaves the state as is, and the
     * second sets it to 0.
     */
    fun removeAnimator(animation: Animator) {
        animation.removeListener(this)
        val zoomState = (target as ZoomState)
        val animators = zoomState.animators
        (animators as MutableCollection<Animator>).remove(animation)
        if (zoomState.animators.isEmpty()) {
            zoomState.stateListener.setState(0)
        }
    }
}
