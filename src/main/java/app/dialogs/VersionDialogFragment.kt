/*
 * Shows an update notice that names the version passed in the arguments, with a button that opens
 * the app's store listing through DensityUtils.openIntent.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.content.Intent
import android.net.Uri
import app.ui3.DensityUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui2.BaseBindingFragment
import view.ViewProvider
import com.dormetec.fenteria.R

class VersionDialogFragment : BaseBindingFragment<ViewProvider>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The version argument is optional; when the key is absent it is null, and string
        // formatting writes it into the message as the text null.
        val version = arguments?.getString("arg_version")

        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(context.getText(R.string.update_available_title))
        builder.setMessage(getString(R.string.update_available_message, version))

        // The positive button opens the app's store page; the negative one only closes the dialog.
        return builder
            .setPositiveButton(android.R.string.ok) { _, _ ->
                DensityUtils.openIntent(context, parentFragmentManager,
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
