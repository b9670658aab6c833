/*
 * Starts the preferences activity from any context, or reads the installed package's versionName
 * and shows it in an ArgsFragment dialog whose title, message and OK button come from an arguments
 * bundle.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.dialogs.ArgsFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.prefs.PreferenceActivity

/** What the drawer's fixed items open: the settings screen, and the version notes. */
object MenuActions {
    @JvmStatic
    fun openWithContext(context: Context) {
        context.startActivity(Intent(context, PreferenceActivity::class.java))
    }

    @JvmStatic
    fun openWithActivity(activity: MainActivity) {
        // Flags 0 request no extra package details.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        val dialog = ArgsFragment()
        dialog.arguments = Bundle().apply {
            putCharSequence("title", activity.getString(R.string.whats_new))
            putCharSequence("message", activity.getString(R.string.update_version, version))
            putInt("positive_text", android.R.string.ok)
        }
        // The dialog is added under the tag "version".
        dialog.show(activity.supportFragmentManager, "version")
    }
}
