package app.dialogs

import android.os.Bundle

/** A message dialog (ArgsFragment) with these arguments ("message", "positive_text", ...). */
fun newAlertDialog(args: Bundle): ArgsFragment = ArgsFragment().apply { arguments = args }

/** The arguments of a message dialog: [message] under [messageKey], the button's text under [positiveKey]. */
fun alertArgs(message: Int, positiveText: Int, messageKey: String, positiveKey: String): Bundle =
    Bundle().apply {
        putInt(messageKey, message)
        putInt(positiveKey, positiveText)
    }
