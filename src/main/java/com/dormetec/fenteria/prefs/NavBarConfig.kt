package com.dormetec.fenteria.prefs

import f7.l_2

/**
 * When the JSON omits it, navBarDestinations defaults to 1 through 5.
 */
@l_2(generateAdapter = true)
data class NavBarConfig(
    val navBarDestinations: List<Int> = listOf(1, 2, 3, 4, 5)
)
