/*
 * Sets up the Moshi-backed base adapter for RecentTeamScheduleApiResult. It passes an instance
 * with no events and hasMore false, plus a false flag.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

class RecentTeamScheduleWebsiteAdapter :
    MoshiObjectWebsiteAdapter<RecentTeamScheduleApiResult>(RecentTeamScheduleApiResult(
      emptyList(),
      false
    ), false) {
  private val type = RecentTeamScheduleApiResult::class.java

  override val objectType: Type get() {
    return type
  }
}
