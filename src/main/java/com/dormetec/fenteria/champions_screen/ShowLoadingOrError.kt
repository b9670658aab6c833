/*
 * Does nothing without a binding; otherwise shows the server-error message on error, or sets the
 * loading animation quality to 3.
 */
package com.dormetec.fenteria.champions_screen

import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.LoadingView

fun ChampionsFragment.showLoadingOrError(isError: Boolean) {
    if (!hasBinding()) return
    if (isError) {
        requireBinding().loadingView.showMessageResource(R.string.server_error)
    } else {
        LoadingView.applyAnimationQuality(
            requireBinding().loadingView,
            3
        )
    }
}
