/*
 * Shows the backup and restore preference screen and turns a document picked for restore into a
 * restore dialog. A successful result for request code 1 stores the returned Uri and sets a
 * pending flag. The next onResume clears the flag, waits until the fragment is resumed and 300 ms
 * have passed, then adds RestoreBackupDialogFragment with that Uri as a string argument.
 */
package com.dormetec.fenteria.prefs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.dormetec.fenteria.R
import kotlinx.coroutines.delay
import app.settings.PreferenceClickListener
import app.settings.RequiredPreferenceFragment

class PreferenceBackupAndRestoreFragment : RequiredPreferenceFragment() {

    private var restorePending = false

    private var restoreUri: Uri? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results leave the previous Uri and flag untouched;
        // data may also carry no Uri, and showRestoreDialog then returns without showing anything.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            restoreUri = uri
            restorePending = true
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_backup_and_restore, rootKey)
        requirePreference<Preference>(R.string.backup_to_file).onPreferenceClickListener = PreferenceClickListener(this, 0)

        requirePreference<Preference>(R.string.restore_from_file).onPreferenceClickListener = PreferenceClickListener(this, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferenceManager = preferenceManager
        preferenceManager.sharedPreferencesName = "pref"
    }

    fun showRestoreDialog() {
        val restoreUri = restoreUri ?: return

        // The dialog is added through the activity's fragment manager with
        // commitAllowingStateLoss, so the commit does not throw if state has already been saved.
        val restoreDialog: DialogFragment = RestoreBackupDialogFragment()
        val args = Bundle()
        args.putString("ARG_URI_TO_RESTORE_FROM", restoreUri.toString())
        restoreDialog.arguments = args
        (activity as PreferenceActivity).supportFragmentManager
            .beginTransaction()
            .add(restoreDialog, "asdf2")
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()

        if (restorePending) {
            // The flag is cleared before launching so a later resume without a new pick does not
            // show the dialog again; restoreUri itself is kept.
            restorePending = false

            lifecycleScope.launchWhenResumed {
                delay(300)
                showRestoreDialog()
            }
        }
    }
}
