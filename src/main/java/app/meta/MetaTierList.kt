package app.meta

import app.ui3.VersionNumber

/** The meta tier list of one patch: one entry per tier, ordered by tier. */
data class MetaTierList(val tiers: List<TierMetaData>, val patchVersion: VersionNumber)
