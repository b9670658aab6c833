/*
 * Holds a decoded result whose fields all have defaults, so JSON may omit any key.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServerCggResult (
    val data:ServerCggData = ServerCggData(),
	val lastPatchData:ServerCggData? = null,
    val version:Int = 0,
    val timestamp:Long = 0
)
