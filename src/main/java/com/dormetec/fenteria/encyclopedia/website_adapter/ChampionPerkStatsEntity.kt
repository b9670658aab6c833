/*
 * Holds one nullable score, with its JSON adapter generated by Moshi codegen.
 */
package com.dormetec.fenteria.encyclopedia.website_adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionPerkStatsEntity(val score: Double?)
