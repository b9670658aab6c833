/*
 * A full-width, untitled backup-save dialog that builds its view binding by hand and shows a
 * minute-stamped default file name. It offers two save locations in a spinner and asks for storage
 * write permission below API 33. Denying that permission closes the dialog. A system save picker
 * returns a URI, and the view model writes the backup there and then flags `backupSaved` in its
 * observed state.
 */
package com.dormetec.fenteria.prefs

import app.settings.ClickActionHandler
import app.champion.splash.ObserverAdapter
import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.settings.BackupFileContract
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import app.settings.ItemArrayAdapter
import app.settings.SpinnerItem
import app.ui.binding.SaveBackupDialogBinding
import app.ui2.BaseBindingFragment

import com.dormetec.fenteria.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch

class SaveBackupDialogFragment : BaseBindingFragment<SaveBackupDialogBinding>() {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes.
     */
    val viewModel: SaveBackupViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; the view is inflated below with attachToRoot false, so
        // the dialog attaches it.
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_save_backup_dialog, container, false)

        // Finds a view the binding needs; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id))

        // Arguments must follow the binding constructor's order. The cast throws if the layout's
        // root is not a FrameLayout.
        setBinding(SaveBackupDialogBinding(
            root as FrameLayout,
            requireChild<CheckBox>(R.id.first_check_box),
            requireChild<CheckBox>(R.id.second_check_box),
            requireChild<EditText>(R.id.file_name_edit_text),
            requireChild<Spinner>(R.id.save_location_spinner),
            requireChild<CheckBox>(R.id.third_check_box),
            requireChild<CheckBox>(R.id.fourth_check_box),
            requireChild<Button>(R.id.cancel_button),
            requireChild<LinearLayout>(R.id.content_layout),
            requireChild<Button>(R.id.save_button),
            requireChild<ProgressBar>(R.id.progress_bar)))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super.onCreateDialog so the dialog is created with this style.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Catalyst_FullscreenDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. It spans the full width and
        // only as tall as its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        binding.contentLayout.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
        binding.progressBar.visibility = View.INVISIBLE

        // The pattern gives day-month-year_hour-minute in 24-hour time, with Locale.US keeping
        // ASCII digits. Two dialogs opened in the same minute get the same default name.
        // `fileName` is lateinit, so reading it before this line throws.
        fileName = SimpleDateFormat("dd-MM-yyyy_HH-mm", Locale.US)
            .format(Calendar.getInstance().time)

        binding.fileNameEditText.setText(fileName)
        binding.cancelButton.setOnClickListener {
            // commit(true) allows the removal even after state is saved. This goes through the
            // activity's manager, while the permission path uses parentFragmentManager.
            requireActivity().supportFragmentManager.commit(true) {
                remove(this@SaveBackupDialogFragment)
            }
        }
        // Reads the chosen options and the name now in the field, including the user's edits,
        // then saves by the chosen location.
        binding.saveButton.setOnClickListener(BackupDialogClickListener(this, context, 1))

        val options = ItemArrayAdapter(context, android.R.layout.simple_spinner_item)
        // Adding order sets spinner positions, so internal storage is position 0 and the default
        // choice.
        options.add(SpinnerItem(2, R.drawable.ic_storage, getString(R.string.save_backup_internal_storage)))
        options.add(SpinnerItem(1, R.drawable.ic_copy, getString(R.string.save_backup_clipboard)))
        binding.saveLocationSpinner.adapter = options

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // The request code 1 here is the one matched in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                // Below API 33 saving needs the storage write permission
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
        }

        val clickActionHandler = ClickActionHandler(this, 1, context)

        // Uses the fragment itself as lifecycle owner. Updates reach the handler only while the
        // fragment is at least STARTED.
        viewModel.viewModelData.observe(this,
            ObserverAdapter(1, clickActionHandler))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // An empty result means the request was interrupted. That case and a denial both
                // close the dialog.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    parentFragmentManager.commit(true) {
                        remove(this@SaveBackupDialogFragment)
                    }
                }
            }
        }
    }

    lateinit var fileName: String

    /**
     * Registered in a field initializer, which meets the rule that launchers be registered before
     * the fragment is created. A cancelled picker yields a null URI and nothing is saved.
     */
    val chooseSaveLocationLauncher: ActivityResultLauncher<String>
        = registerForActivityResult(BackupFileContract("application/summit-backup")) { uri ->
            lifecycleScope.launch {
                if (uri != null) {
                    val vm = viewModel
                    val context = requireContext()

                    // Once written, the saved flag closes the dialog with a message.
                    vm.saveToUri(context, uri) {
                        // copy keeps every other field; if the current value is null it stays
                        // null, and no flag is set.
                        vm.viewModelData.value = vm.viewModelData.value?.copy(backupSaved = true)
                    }
                }
            }
        }
}
