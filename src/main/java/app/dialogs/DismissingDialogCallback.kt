/*
 * Implements the three dialog callbacks: notifyDismissed hands the dialog to MathUtils, while
 * dismissQuietly and dismissNow both dismiss owner with every flag false, differing only in
 * whether an IllegalStateException is swallowed.
 */
package app.dialogs

import app.util3.MathUtils

class DismissingDialogCallback(
    val owner: ArgsFragment
) : DialogCallback {
    override fun notifyDismissed(dialog: ArgsFragment, tag: String) {
        MathUtils.onDialogDismissed(dialog)
    }

    override fun dismissQuietly(dialog: ArgsFragment, tag: String) {
        try {
            owner.dismissDialog(notify = false, quickDismiss = false, forceDismiss = false)
        } catch (e: IllegalStateException) {
            // Ignored
        }
    }

    override fun dismissNow(dialog: ArgsFragment, tag: String) {
        owner.dismissDialog(notify = false, quickDismiss = false, forceDismiss = false)
    }
}
