/*
 * JSON wrapper holding one optional event-details object under "event".
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class EsportsEventDetailsIntermediate(
  public val event: EsportsEventDetails?
)
