package com.dormetec.fenteria.player.infographic

/** String.concat as the view lookups of this package write it (Kotlin's String has no concat). */
internal fun String.concat(other: String): String = this + other
