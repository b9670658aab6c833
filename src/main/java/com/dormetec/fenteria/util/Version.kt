package com.dormetec.fenteria.util

/** A game version as major.minor, e.g. 14.1 (the patch number is not kept). */
data class Version(val major: Int, val minor: Int) : Comparable<Version> {
    override fun compareTo(other: Version) = compareValuesBy(this, other, Version::major, Version::minor)

    override fun toString() = "$major.$minor"
}
