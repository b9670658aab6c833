/*
 * Builds an AlertDialog titled with the URL, whose two list entries act on that URL, chosen by the
 * tapped entry's position.
 */
package com.dormetec.fenteria.esports.player

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.shared.core.util.DisplayUtils
import app.ui3.DensityUtils
import com.dormetec.fenteria.R

/** A link's long-press menu: copy the link or open it. */
object ExternalUtils {
    @JvmStatic
    fun showContextMenu(activity: Activity, url: String) {
        AlertDialog.Builder(activity)
            .setTitle(url)
            .setItems(arrayOf(activity.getString(R.string.copy_link), activity.getString(R.string.open_link))) { _, which ->
                if (which == 0) {
                    // Position 0 matches the first array entry, copy_link; any other position,
                    // here only 1, falls to the else branch and opens the link.
                    DisplayUtils.copyText(activity, url)
                } else {
                    // The link is opened through an ACTION_VIEW intent on the parsed URL.
                    DensityUtils.startActivity(activity, null, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
            .show()
    }
}
