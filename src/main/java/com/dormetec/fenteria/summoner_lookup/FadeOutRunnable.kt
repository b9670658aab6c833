/*
 * Hides a view with GONE and leaves its alpha unchanged.
 */
package com.dormetec.fenteria.summoner_lookup

import android.view.View

class FadeOutRunnable(private val view: View) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
