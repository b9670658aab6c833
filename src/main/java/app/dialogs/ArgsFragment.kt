/*
 * Builds an alert dialog from its argument bundle and forwards every button click, cancel and
 * notified dismissal to the first DialogCallback found among its hosts. The parent lookup runs
 * again on each event, so a host that changes later is still reached. Title and message accept a
 * string id or text, while button labels must be string ids.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message dialog built from its arguments: "title", "message" (string id or text), "positive_text",
 * "negative_text", "EXTRA_NEUTRAL_TEXT" (string ids). Buttons and dismissal go to the host's DialogCallback (target
 * fragment, parent fragment, the screen shown in a parent nav host, or activity).
 */
open class ArgsFragment : DialogFragment() {
    val parent: DialogCallback
        /**
         * Candidates are tried in this order, and when none implements DialogCallback an anonymous
         * DialogCallback with no overrides receives the calls.
         */
        @Suppress("DEPRECATION")
        get() = listOfNotNull(targetFragment, parentFragment, parentFragment?.childFragmentManager?.primaryNavigationFragment, activity)
            .firstOrNull { it is DialogCallback } as DialogCallback? ?: object : DialogCallback {}

    /**
     * An untagged dialog yields an empty string.
     */
    fun dialogTag(): String = tag ?: ""

    fun dismissDialog(notify: Boolean, quickDismiss: Boolean, forceDismiss: Boolean) {
        // The host is told before the dialog goes away.
        if (notify) parent.onDialogDismissed(this, tag)
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val builder = AlertDialog.Builder(requireContext())
        text(args, "title")?.let { builder.setTitle(it) }
        text(args, "message")?.let { builder.setMessage(it) }
        if (args.containsKey("positive_text")) {
            builder.setPositiveButton(args.getInt("positive_text")) { _, _ -> parent.onDialogPositiveClick(this, tag) }
        }
        if (args.containsKey("negative_text")) {
            builder.setNegativeButton(args.getInt("negative_text")) { _, _ -> parent.onDialogNegativeClick(this, tag) }
        }
        if (args.containsKey("EXTRA_NEUTRAL_TEXT")) {
            builder.setNeutralButton(args.getInt("EXTRA_NEUTRAL_TEXT")) { _, _ -> parent.onDialogNeutralClick(this, tag) }
        }
        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        parent.onDialogCancelled(this, tag)
    }

    /**
     * A value that is neither Int nor CharSequence, including a missing key, leaves that part of
     * the dialog unset.
     */
    private fun text(args: Bundle, key: String): CharSequence? = when (val value = args.get(key)) {
        is Int -> getString(value)
        is CharSequence -> value
        else -> null
    }
}
