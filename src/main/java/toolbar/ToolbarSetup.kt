@file:JvmName("ToolbarSetup")
package toolbar

import androidx.fragment.app.Fragment
import app.ui3.ActivityHost

/**
 * A screen sets up MainActivity's toolbar: its title, the up button (else the drawer toggle), the
 * app bar's scroll flags (null: fixed) and whether the floating button is reset for this screen.
 * showMenu and elevation are accepted as the callers pass them; the toolbar keeps its menu and
 * elevation.
 */
fun Fragment.setupToolbar(
    title: CharSequence?,
    displayUpButton: Boolean = false,
    showMenu: Boolean = false,
    scrollFlags: Int? = null,
    resetFab: Boolean = true,
    elevation: Int = 0
) {
    (activity as? ActivityHost)?.setUpActionBar(title, displayUpButton, scrollFlags, resetFab)
}

@JvmName("setupToolbarOf")
fun setupToolbar(
    fragment: Fragment,
    title: CharSequence?,
    displayUpButton: Boolean = false,
    showMenu: Boolean = false,
    scrollFlags: Int? = null,
    resetFab: Boolean = true,
    elevation: Int = 0
) = fragment.setupToolbar(title, displayUpButton, showMenu, scrollFlags, resetFab, elevation)

fun Fragment.setupActionBar(
    title: CharSequence?,
    displayUpButton: Boolean = false,
    showMenu: Boolean = false,
    scrollFlags: Int? = null,
    resetFab: Boolean = true,
    elevation: Int = 0
) = setupToolbar(title, displayUpButton, showMenu, scrollFlags, resetFab, elevation)

@JvmName("setupActionBarOf")
fun setupActionBar(
    fragment: Fragment,
    title: CharSequence?,
    displayUpButton: Boolean = false,
    showMenu: Boolean = false,
    scrollFlags: Int? = null,
    resetFab: Boolean = true,
    elevation: Int = 0
) = fragment.setupToolbar(title, displayUpButton, showMenu, scrollFlags, resetFab, elevation)
