/*
 * Wraps a list of schedule items and a hasMore flag, both nullable and neither with a default.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentTeamScheduleApiResult(
    val events: List<EsportsScheduleItem>?,
    val hasMore: Boolean?
)
