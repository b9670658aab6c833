/*
 * Passed as an e_2 callback: b() runs the fragment's measureHeader on the UI thread, and
 * a(Exception) does nothing.
 */
package com.dormetec.fenteria.summoner_lookup

import e.i.b.e_2

internal class SummonerProfileFragmentLoadWithCallback(private val fragment: SummonerProfileFragment, private val url: String) : e_2 {

    override fun b() {
        fragment.runOnUiThread {
            fragment.measureHeader()
        }
    }

    override fun a(e: Exception) {
        // nothing to do when loading fails
    }
}
