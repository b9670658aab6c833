package common

import android.view.View
import app.ui3.UiUtils

fun View.fadeIn(duration: Long, delay: Long, resetAlpha: Boolean) = UiUtils.fadeIn(this, duration, delay, resetAlpha)
