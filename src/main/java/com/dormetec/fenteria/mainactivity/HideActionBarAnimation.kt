package com.dormetec.fenteria.mainactivity

import com.google.android.material.appbar.AppBarLayout

private suspend fun MainActivity.hideActionBar(actionBar: AppBarLayout) {
    actionBar.animate()
        .translationY(-actionBar.height - systemInsets.bottom.toFloat())
        .alpha(0.0f)
}
