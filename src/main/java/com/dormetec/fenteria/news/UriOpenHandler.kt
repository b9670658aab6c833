/*
 * Takes a Uri, wraps it in an ACTION_VIEW intent and opens it through DensityUtils with the
 * fragment's child fragment manager.
 */
package com.dormetec.fenteria.news

import app.ui3.DensityUtils
import android.content.Context
import android.content.Intent
import android.net.Uri

class UriOpenHandler(val context: Context, val fragment: NewsFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val uri = p1 as Uri
        val intent = Intent(Intent.ACTION_VIEW, uri)
        DensityUtils.openIntent(context, fragment.childFragmentManager, intent)
    }
}
