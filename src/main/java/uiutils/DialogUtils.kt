/*
 * Dismisses dialog fragments even after the host's state is saved.
 */
package uiutils

import androidx.fragment.app.DialogFragment

/** Dialog helpers. */
object DialogUtils {
    @JvmStatic
    fun dismiss(dialog: DialogFragment) = dialog.dismissAllowingStateLoss()
}
