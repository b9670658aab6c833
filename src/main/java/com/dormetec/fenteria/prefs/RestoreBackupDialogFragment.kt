/*
 * Runs a backup restore from two streams of the fragment-scoped view model. restoreEvents reports
 * the reading of the backup's stats: loading hides the content, and a value shows the options that
 * apply and wires the buttons. errorEvents reports the restore itself, where a value means
 * success, so a toast is shown and the dialog closes. Errors from both streams go to showError,
 * which either asks how to treat existing builds or shows a message in the loading view.
 */
package com.dormetec.fenteria.prefs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.settings.RestoreBackupClickListener
import app.settings.RestoreDataStats
import app.settings.RestoreModeClickListener
import app.ui.binding.RestoreBackupBinding
import app.ui2.BaseBindingFragment
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult
import com.dormetec.fenteria.R

/**
 * Restores the backup named by ARG_URI_TO_RESTORE_FROM: it first reads which kinds of data the
 * backup holds, lets the user pick builds and TFT item sets, then restores (asking how existing
 * builds are handled when there are any).
 */
class RestoreBackupDialogFragment : BaseBindingFragment<RestoreBackupBinding>() {

    /**
     * Scoped to this fragment, so its state outlives a configuration change.
     */
    val viewModel: RestoreBackupViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(RestoreBackupBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to full width. dialog is null when the fragment is not shown as
        // a dialog, and then nothing changes.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri = Uri.parse(requireArguments().getString("ARG_URI_TO_RESTORE_FROM"))

        viewModel.restoreEvents.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState -> {
                    // The content is hidden while loading and made visible again only by a
                    // value. An error leaves it hidden.
                    binding.contentView.visibility = View.GONE
                    binding.loadingView.showLoading()
                }
                is ErrorState -> showError(state.error)
                is ValueResult -> {
                    binding.contentView.visibility = View.VISIBLE
                    binding.loadingView.hide()
                    val data = state.value as RestoreDataStats
                    // Each restore option is shown only when the backup holds that kind of data.
                    binding.includeBuildPages.visibility = if (data.hasBuilds) View.VISIBLE else View.GONE
                    binding.includeTFTItemSets.visibility = if (data.hasTftData) View.VISIBLE else View.GONE
                    // The listeners are set again on every value. The restore button carries the
                    // uri so that the restore reads the same file the stats came from.
                    binding.restoreButton.setOnClickListener(BackupDialogClickListener(this, uri, 0))
                    binding.dismissButton.setOnClickListener(RestoreBackupClickListener(this, 0))
                }
                else -> {}
            }
        }

        viewModel.errorEvents.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState -> {
                    binding.contentView.visibility = View.GONE
                    binding.loadingView.showLoading()
                }
                is ErrorState -> showError(state.error)
                is ValueResult -> {
                    Toast.makeText(requireContext(), R.string.restore_success, Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                else -> {}
            }
        }

        // Stats load only on first creation; after recreation, the view model kept across it
        // already holds the result.
        if (savedInstanceState == null) {
            binding.loadingView.showLoading()
            viewModel.loadStats(uri)
        }
    }

    fun showError(error: Throwable) {
        when (error) {
            // Existing builds: the restore waits until the user picks Append or ClearAndWrite;
            // cancelling stops it.
            RestoreBackupError.ChoiceRequiredForRestoreBuilds -> {
                // Not cancelable, so back or an outside tap cannot close it without one of the
                // three buttons.
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.restore_builds_choice)
                    .setPositiveButton(R.string.restore_builds_append, RestoreModeClickListener(this, 0))
                    .setNeutralButton(R.string.restore_builds_clear_and_write, RestoreModeClickListener(this, 1))
                    .setNegativeButton(android.R.string.cancel, RestoreModeClickListener(this, 2))
                    .setCancelable(false)
                    .show()
            }
            // These two errors, and any other throwable including UnknownError, end as a message
            // in the loading view.
            RestoreBackupError.FileNotFoundException -> binding.loadingView.showErrorMessage(R.string.restore_error_file_not_found)
            RestoreBackupError.ErrorRestoringTftData -> binding.loadingView.showErrorMessage(R.string.restore_error_tft)
            else -> binding.loadingView.showErrorMessage(R.string.error_unrecoverable)
        }
    }
}
