/*
 * Handles the confirm button of the two backup dialogs and picks its branch from the action code
 * given at construction. Code 0 reads the restore dialog's two checkboxes and asks its view model
 * to restore from the Uri payload. Any other code reads the save dialog's file name, location
 * spinner and four checkboxes, and stores the chosen BackupOptions in the view model's data. It
 * then either writes a file for sharing or opens the save location picker. The payload's type
 * depends on the branch: a Uri for restore, a Context for save.
 */
package com.dormetec.fenteria.prefs

import android.content.Context
import android.net.Uri
import android.view.View
import app.ui2.BaseBindingFragment
import app.ui.binding.RestoreBackupBinding
import app.settings.SpinnerItem
import app.ui.binding.SaveBackupDialogBinding
import com.dormetec.fenteria.R
import java.io.File
import app.util.UiHelpers

class BackupDialogClickListener(
    private val target: BaseBindingFragment<*>,
    private val payload: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Target and payload are cast without checks, so an action code that doesn't match
                // the fragment throws ClassCastException on the first click.
                val brt = target as RestoreBackupDialogFragment
                val vm: RestoreBackupViewModel = brt.viewModel
                val includeBuilds = (brt.binding as RestoreBackupBinding)
                    .includeBuildPages.isChecked

                val includeTFT: Boolean = (brt.binding as RestoreBackupBinding).includeTFTItemSets.isChecked

                vm.restoreAll(payload as Uri, includeBuilds, includeTFT)
            }

            else -> {
                val brt = target as SaveBackupDialogFragment
                val checkedOption = (brt.binding as SaveBackupDialogBinding).saveLocationSpinner.selectedItem
                        as SpinnerItem

                // The name is stored on the fragment before the option check, so it stays set even
                // when the alert below cancels the save.
                brt.fileName = (brt.binding as SaveBackupDialogBinding).fileNameEditText.text.toString()

                val includePreferences = (brt.binding as SaveBackupDialogBinding).firstCheckBox.isChecked
                val includeFavorites = (brt.binding as SaveBackupDialogBinding).secondCheckBox.isChecked
                val includeBuildPages = (brt.binding as SaveBackupDialogBinding).thirdCheckBox.isChecked
                val includeTFT = (brt.binding as SaveBackupDialogBinding).fourthCheckBox.isChecked

                val options = BackupOptions(
                    backupPreferences = includePreferences,
                    backupFavorites = includeFavorites,
                    backupBuilds = includeBuildPages,
                    backupTft = includeTFT
                )

                // The TFT box is not tested here: with only the fourth checkbox ticked, the alert
                // still appears and nothing is saved.
                if (!includeBuildPages && !includeFavorites && !includePreferences) {
                    val simpleAlert = UiHelpers.newArgsFragment(UiHelpers
                        .bundleOfInt(R.string.slct_opts, "message"))
                    simpleAlert.show(brt.childFragmentManager, "asdf")
                    return
                }

                val vm = brt.viewModel
                // requireNotNull throws IllegalArgumentException if the view model has no data
                // yet; the copy keeps every other field and replaces only backupOptions.
                val current = requireNotNull(vm.viewModelData.value)
                vm.viewModelData.value = current.copy(backupOptions = options)

                // Spinner types other than 1 and 2 do nothing beyond storing the options. Both
                // handled types append the extension to the name, so "notes" becomes
                // "notes.lolcatalystbackup".
                when (checkedOption.type) {
                    1 -> {
                        val saveFile = File(
                            (payload as Context).filesDir,
                            "backups/com.dormetec.fenteria"
                        )

                        vm.createBackupFileForShare(brt.fileName + ".lolcatalystbackup", saveFile)
                    }

                    2 -> {
                        brt.chooseSaveLocationLauncher
                            .launch(brt.fileName + ".lolcatalystbackup")
                    }
                }
            }
        }

    }

}
