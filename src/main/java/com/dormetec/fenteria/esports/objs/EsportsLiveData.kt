/*
 * JSON payload holding an optional list of live events under "events".
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class EsportsLiveData(
  public val events: List<LiveEvent>?
)
