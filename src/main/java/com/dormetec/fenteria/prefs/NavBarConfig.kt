/*
 * Navigation bar setup read and written by Moshi; its destinations default to 1 through 5.
 */
package com.dormetec.fenteria.prefs

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NavBarConfig(
    val navBarDestinations: List<Int> = listOf(1, 2, 3, 4, 5)
)
