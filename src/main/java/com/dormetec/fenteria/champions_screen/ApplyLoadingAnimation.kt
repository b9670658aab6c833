/*
 * Sets the loading view's animation quality to 3, skipping when no binding exists.
 */
package com.dormetec.fenteria.champions_screen

import com.dormetec.fenteria.view.LoadingView

fun ChampionsFragment.applyLoadingAnimationIfBound() {
    if (!hasBinding()) return
    LoadingView.applyAnimationQuality(
        requireBinding().loadingView,
        3
    )
}
