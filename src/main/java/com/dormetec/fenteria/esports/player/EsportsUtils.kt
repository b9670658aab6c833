package com.dormetec.fenteria.esports.player

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.ui3.DensityUtils

/** Opening the player sheet's links. */
object EsportsUtils {
    /** Opens [url] in the app that shows web pages ([title] names the page). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun openWebViewInActivity(activity: Activity, url: String, title: String) =
        DensityUtils.startActivity(activity, null, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
