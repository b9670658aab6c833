package app.dialogs

import androidx.fragment.app.Fragment

/**
 * A confirmation dialog whose positive answer goes to its target's onDialogLinkClicked (the offline
 * download screen's delete).
 */
class DialogFrag : ArgsFragment() {
    @Suppress("DEPRECATION")
    fun setTarget(fragment: Fragment) = setTargetFragment(fragment, 0)

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as androidx.appcompat.app.AlertDialog
        dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, getString(requireArguments().getInt("positive_text"))) { _, _ ->
            parent.onDialogLinkClicked(this, tag)
        }
        return dialog
    }
}
