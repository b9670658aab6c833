/*
 * Shows the loading message on the champions screen's loading view, and does nothing while the
 * fragment has no binding.
 */
package com.dormetec.fenteria.champions_screen

import com.dormetec.fenteria.R
import app.ui.binding.ChampionsBinding

class LoadDataForAdapterBinding(private val fragment: ChampionsFragment) {
    suspend fun run() {
        if (fragment.hasBinding()) {
            val binding = fragment.binding as ChampionsBinding
            binding.loadingView.showMessage(R.string.loading)
        }
    }
}
