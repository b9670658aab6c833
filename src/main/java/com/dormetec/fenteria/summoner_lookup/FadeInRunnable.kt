/*
 * Makes a view visible and fully opaque at once, with no animation.
 */
package com.dormetec.fenteria.summoner_lookup

import android.view.View

class FadeInRunnable(private val view: View) : Runnable {
    override fun run() {
        view.visibility = View.VISIBLE
        view.alpha = 1f
    }
}
