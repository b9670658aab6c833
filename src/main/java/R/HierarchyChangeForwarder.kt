/*
 * Routes child-added and child-removed events from one ViewGroup into one of two behaviours fixed
 * by the constructor used. With the activity constructor it waits for a SplashScreenView to be
 * attached and then clears the decor view's hierarchy listener, so it acts once per registration.
 * With the chip-group constructor it registers each directly added Chip with the group's
 * checkableGroup, unregisters it on removal, and then passes every event on to delegate when one
 * is set.
 */
package R

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import checkable.CheckedChangeListener
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Hierarchy listener with two modes: mode 0 watches the activity's decor view for the
 * splash screen view, mode 1 keeps a [ChipGroup]'s checkable state in sync with its chips.
 */
class HierarchyChangeForwarder : ViewGroup.OnHierarchyChangeListener {

    /**
     * Set to 1 by the chip-group constructor and 0 by the splash constructor; any value other than
     * 0 takes the chip branch.
     */
    val mode: Int

    /* Splash theme applier in mode 0, pass-through listener in mode 1 */
    var delegate: Any? = null

    /* The activity in mode 0, the chip group in mode 1 */
    val host: KeyEvent.Callback

    constructor(group: ChipGroup) {
        mode = 1
        host = group
    }

    constructor(applier: SplashThemeApplier, activity: MainActivity) {
        mode = 0
        delegate = applier
        host = activity
    }

    private fun handleChildAdded(parent: View?, child: View?) {}

    override fun onChildViewAdded(parent: View?, child: View?) {
        when (mode) {
            0 -> {
                // Other children added to the decor view are ignored, and the listener stays
                // installed until a SplashScreenView arrives.
                if (child is SplashScreenView) {
                    val insets = WindowInsets.Builder().build()
                    val rect = Rect(
                        Int.MIN_VALUE, Int.MIN_VALUE,
                        Int.MAX_VALUE, Int.MAX_VALUE
                    )
                    if (insets === child.rootView.computeSystemWindowInsets(insets, rect)) {
                        rect.isEmpty
                    }

                    ((host as MainActivity).window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
                }
            }
            else -> {
                val group = host as ChipGroup
                // Only chips whose parent is the group itself are registered; other children go
                // straight to the delegate.
                if (parent === group && child is Chip) {
                    // Chips without an id get a generated one first, because checkables is keyed
                    // by id and View.NO_ID would make such chips share one key.
                    if (child.id == View.NO_ID) {
                        child.id = View.generateViewId()
                    }
                    val checkableGroup = group.checkableGroup
                    checkableGroup.checkables[child.id] = child
                    if (child.isChecked) {
                        // A chip added already checked is passed to check, so the group's checked
                        // state includes it from the start.
                        checkableGroup.check(child)
                    }
                    // This listener is removed again in onChildViewRemoved, so a detached chip no
                    // longer reports to the group.
                    child.setInternalOnCheckedChangeListener(CheckedChangeListener(checkableGroup, 0))
                }

                (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewAdded(parent, child)
            }
        }
    }

    /**
     * Mode 0 ignores removals entirely, and it does not forward them.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {
        when (mode) {
            0 -> {
            }
            else -> {
                val group = host as ChipGroup
                if (parent === group && child is Chip) {
                    val checkableGroup = group.checkableGroup
                    // Detach the chip's check-change listener
                    child.setInternalOnCheckedChangeListener(null)

                    // Forget the chip and its checked state
                    checkableGroup.checkables.remove(child.id)
                    // Removing from checkedIds as well as checkables means a chip that was checked
                    // when removed no longer counts as checked.
                    checkableGroup.checkedIds.remove(child.id)
                }

                (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewRemoved(parent, child)
            }
        }
    }
}
