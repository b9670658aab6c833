package utils

import app.ui3.DensityUtils

/** This many dp in pixels (DensityUtils.dpToPx as a property). */
val Float.dpToPx: Float get() = DensityUtils.dpToPx(this)
