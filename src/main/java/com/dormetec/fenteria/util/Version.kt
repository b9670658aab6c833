package com.dormetec.fenteria.util

/** A game version as major.minor, e.g. 14.1 (the patch number is not kept). */
data class Version(val major: Int, val minor: Int) {
    override fun toString() = "$major.$minor"
}
