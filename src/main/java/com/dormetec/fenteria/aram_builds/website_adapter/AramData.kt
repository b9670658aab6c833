package com.dormetec.fenteria.aram_builds.website_adapter

import com.dormetec.fenteria.scrape.build.OtherBuild
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, and both properties must be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class AramData(
    val championId: Int,
    val aramBuild: List<OtherBuild.AramBuild>,
)
