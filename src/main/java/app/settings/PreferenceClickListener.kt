/*
 * Handles clicks on the backup-and-restore preferences, with kind choosing between saving and
 * restoring. Kind 0 adds a save-backup dialog through the activity's fragment manager. Every other
 * kind opens a system chooser for a file of any type, and its result comes back to the owner
 * fragment.
 */
package app.settings

import android.content.Intent
import android.os.Bundle

import androidx.preference.Preference

import com.dormetec.fenteria.R
import com.dormetec.fenteria.prefs.PreferenceActivity
import com.dormetec.fenteria.prefs.SaveBackupDialogFragment
import com.dormetec.fenteria.prefs.PreferenceBackupAndRestoreFragment

class PreferenceClickListener(
    val owner: PreferenceBackupAndRestoreFragment,
    val kind: Int,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            // The dialog gets an empty Bundle as its arguments.
            0 -> {
                val dialog = SaveBackupDialogFragment().apply {
                    arguments = Bundle()
                }
                (owner.activity as PreferenceActivity).supportFragmentManager
                    .beginTransaction()
                    .add(dialog, "asdf")
                    .commitAllowingStateLoss()
            }
            else -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "*/*"
                }
                // Request code 1 is what the owner's result handler must match to find the chosen
                // file.
                owner.startActivityForResult(
                    Intent.createChooser(
                        intent,
                        owner.getString(R.string.prefs_select_backup_file)
                    ), 1
                )
            }
        }
        // Returning false marks the click as not handled, so androidx still goes on with its own
        // handling of the preference.
        return false
    }
}
