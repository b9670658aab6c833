/*
 * Builds an about dialog from the dialog_about layout, shown in an AlertDialog with a single OK
 * button, and widens its window to full screen width once the dialog starts.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.settings.DialogButtonListener
import com.dormetec.fenteria.R

class CustomDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val contentView = layoutInflater.inflate(
            R.layout.dialog_about,
            null
        )

        // Tapping the header starts an activity by its explicit class name; startActivity throws
        // ActivityNotFoundException if no such activity is declared.
        contentView.findViewById<View>(R.id.about_header)
            .setOnClickListener { startActivity(Intent().setClassName(requireContext(), "com.dormetec.fenteria.release_debug.LorvaNexActivity")) }

        return AlertDialog.Builder(context, R.style.Theme_AppCompat_Base_Dialog)
            .setView(contentView)
            .setPositiveButton(
                android.R.string.ok,
                DialogButtonListener(this, 3)
            )
            .create()
    }

    override fun onStart() {
        // This runs after super.onStart, so the dialog built above is already showing; the window
        // then spans the full width, and its height follows the content.
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
