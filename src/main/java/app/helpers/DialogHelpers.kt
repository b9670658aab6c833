package app.helpers

import androidx.fragment.app.DialogFragment

/** Dialog helpers of the screens that host ArgsFragment dialogs. */
object DialogHelpers {
    /** Closes the dialog, also after the host's state was saved; a null dialog is ignored. */
    @JvmStatic
    fun dismissSafely(dialog: DialogFragment?) {
        dialog?.dismissAllowingStateLoss()
    }

    /** The neutral answer: closes the dialog. */
    @JvmStatic
    fun handle(dialog: DialogFragment?) = dismissSafely(dialog)
}
