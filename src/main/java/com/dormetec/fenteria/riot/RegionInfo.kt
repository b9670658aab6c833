/*
 * Pairs a Region with its view item id and name string.
 */
package com.dormetec.fenteria.riot

data class RegionInfo(
    val region: Region,
    val itemId: Int,
    val stringRes: Int
)
