/*
 * Slides the app bar up past its height plus the top inset while fading it out.
 */
package com.dormetec.fenteria.mainactivity

import com.google.android.material.appbar.AppBarLayout

fun MainActivity.hideActionBar(actionBar: AppBarLayout) {
    actionBar.animate()
        .translationY((-actionBar.height - systemInsets.topInset).toFloat())
        .alpha(0.0f)
}
