/*
 * Sets up the Moshi-backed base adapter to parse a JSON array of schedule items. It passes an
 * empty list and a true flag to the base constructor.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.squareup.moshi.Types
import java.lang.reflect.Type

class ScheduleWebsiteAdapter :
    MoshiObjectWebsiteAdapter<List<EsportsScheduleItem>>(emptyList(), true) {

  private val type = Types.newParameterizedType(
    List::class.java, EsportsScheduleItem::class.java)

  override val objectType: Type get() {
    return type
  }
}
