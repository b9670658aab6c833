package metrics

import app.ui3.DensityUtils

/** This many dp in pixels on the current screen. */
fun Float.dpToPx(): Float = DensityUtils.dpToPx(this)
