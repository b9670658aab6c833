package com.dormetec.fenteria.one_tricks

import f7.l_2

/**
 * Every field has a default, so the no-argument constructor gives empty data and zeros.
 */
@l_2(generateAdapter = true)
data class DravoNiaServerDataObject(
    val data: DravoNiaServerData = DravoNiaServerData(),
    val timestamp: Long = 0L,
    val version: Int = 0
)
