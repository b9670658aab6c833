/*
 * Wraps DravoNiaServerData together with a timestamp and a version, and all three have defaults.
 */
package com.dormetec.fenteria.one_tricks

import com.squareup.moshi.JsonClass

/**
 * Moshi uses DravoNiaServerDataObjectJsonAdapter for this class because of this annotation.
 */
@JsonClass(generateAdapter = true)
data class DravoNiaServerDataObject(
    val data: DravoNiaServerData = DravoNiaServerData(),
    val timestamp: Long = 0L,
    val version: Int = 0
)
