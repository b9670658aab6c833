/*
 * Listens for attach and detach, with the constructor's type picking what target is and what
 * happens when the view enters or leaves a window. Type 0 adds the target's touch-exploration
 * listener to its accessibility manager on attach and removes it on detach. Type 1 adds and
 * removes the target's global layout listener. Types 2 and 3 act only on detach: they remove a
 * global layout listener and then this listener itself. Any other type changes padding on attach.
 */
package app.dramedex.listeners

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.bridge.TouchExplorationListenerAdapter
import app.viewtree.LayoutObserverView
import app.viewtree.LayoutObservingView
import com.otaliastudios.zoom.b_2

class ViewAttachListener(
    val target: Any?,
    val type: Int,
) : View.OnAttachStateChangeListener {
    private fun onAttach(view: View) {
    }

    private fun onDetach(view: View) {
    }

    override fun onViewAttachedToWindow(view: View) {
        val target = this.target
        when (type) {
            0 -> {
                val explorationView = target as TouchExplorationView
                if (explorationView.touchExplorationListener != null) {
                    val accessibilityManager = explorationView.accessibilityManager
                    if (accessibilityManager != null) {
                        // The listener is added only when both the listener and the manager exist
                        // and the target view is itself attached.
                        if (explorationView.isAttachedToWindow) {
                            accessibilityManager.addTouchExplorationStateChangeListener(
                                TouchExplorationListenerAdapter(explorationView.touchExplorationListener)
                            )
                        }
                    }
                }
            }
            1 -> {
                // The same d instance is removed again on detach, which keeps adding and removing
                // paired.
                view.viewTreeObserver.addOnGlobalLayoutListener((target as b_2).d)
            }
            2, 3 -> {
            }
            else -> {
                val parent = (target as ImageButton).parent
                var group: ViewGroup? = if (parent is ViewGroup) parent else null
                // Padding goes to the button's grandparent when there is one, and otherwise to its
                // direct parent.
                if (group != null && group.parent != null) {
                    group = group.parent as ViewGroup
                }
                if (group != null) {
                    // End padding becomes half of the start padding, respecting layout direction
                    if (group.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        group.setPadding(
                            group.paddingRight / 2, group.paddingTop,
                            group.paddingRight, group.paddingBottom
                        )
                    } else {
                        // Example: with paddingLeft 16 in a left-to-right layout, the right
                        // padding becomes 8; in right-to-left the mirrored sides are used.
                        group.setPadding(
                            group.paddingLeft, group.paddingTop,
                            group.paddingLeft / 2, group.paddingBottom
                        )
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (type) {
            0 -> {
                val explorationView = target as TouchExplorationView
                val listener = explorationView.touchExplorationListener
                if (listener != null) {
                    val accessibilityManager = explorationView.accessibilityManager
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(
                            TouchExplorationListenerAdapter(listener)
                        )
                    }
                }
            }
            1 -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener((target as b_2).d)
            }
            2 -> {
                val observerView = target as LayoutObserverView
                val treeObserver = observerView.treeObserver
                if (treeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so the stored
                    // observer is swapped for the view's current one before the listener is
                    // removed.
                    if (!treeObserver.isAlive) {
                        observerView.treeObserver = view.viewTreeObserver
                    }
                    observerView.treeObserver.removeGlobalOnLayoutListener(observerView.globalLayoutListener)
                }
                // Removing itself means this cleanup runs only on the first detach.
                view.removeOnAttachStateChangeListener(this)
            }
            3 -> {
                val observingView = target as LayoutObservingView
                val treeObserver = observingView.treeObserver
                if (treeObserver != null) {
                    // Same swap-then-remove as type 2, for the other view class.
                    if (!treeObserver.isAlive) {
                        observingView.treeObserver = view.viewTreeObserver
                    }
                    observingView.treeObserver.removeGlobalOnLayoutListener(observingView.globalLayoutListener)
                }
                view.removeOnAttachStateChangeListener(this)
            }
            else -> {
            }
        }
    }
}
