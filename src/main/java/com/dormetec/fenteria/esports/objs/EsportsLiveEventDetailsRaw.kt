/*
 * JSON envelope whose optional "data" key holds the event-details wrapper.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class EsportsLiveEventDetailsRaw(
  public val data: EsportsEventDetailsIntermediate?
)
