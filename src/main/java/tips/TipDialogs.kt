/*
 * Shows a tip as an AlertDialog fragment whose title and message string ids come from its
 * arguments. Callers build the Bundle with createArgs, wrap it with newInstance, then call
 * showDialog. onCreateDialog reads the keys "title" and "message", so createArgs needs those as
 * titleKey and messageKey.
 */
package tips

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.UiHelpers

/** A one-time tip: the title and message string ids in the arguments "title" and "message", and an OK button. */
class TipDialogs : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when the dialog was made without a Bundle.
        val args = requireArguments()
        // The OK button has no listener, so pressing it only dismisses the dialog.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt("title"))
            .setMessage(args.getInt("message"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    fun showDialog(fragmentManager: FragmentManager, tag: String) = show(fragmentManager, tag)

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle): TipDialogs = TipDialogs().apply { arguments = args }

        @JvmStatic
        fun createArgs(title: Int, message: Int, titleKey: String, messageKey: String): Bundle =
            UiHelpers.bundleOfTwoInts(title, message, titleKey, messageKey)
    }
}
