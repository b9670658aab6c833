/*
 * Wraps a nullable EsportsLiveIntermediate read by Moshi from the key data.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EsportsLiveRaw(val data: EsportsLiveIntermediate?)
