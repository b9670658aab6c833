/*
 * Passes the loading drawable and false to the loader, then assigns K a size built from position
 * for both of its values, and ends with the loader's e call.
 */
package com.dormetec.fenteria.champions_screen

import com.dormetec.fenteria.R
import r3.g_2
import s3.a_2
import s3.d_2
import s3.e_2

internal class LoadChampionImageAction(
    private val position: Int
) : (g_2) -> Unit {
    override fun invoke(loader: g_2) {
        loader.d(R.drawable.champion_loading)
        loader.a(false)
        val size = e_2(a_2(position), a_2(position))
        loader.K = d_2(size)
        loader.e()
    }
}
