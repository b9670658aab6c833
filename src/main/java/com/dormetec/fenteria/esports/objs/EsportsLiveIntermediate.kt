/*
 * Wraps a nullable EsportsLiveData read by Moshi from the key schedule.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EsportsLiveIntermediate(val schedule: EsportsLiveData?)
