/*
 * Describes one numbered set with its nullable character and item lists.
 */
package com.dormetec.fenteria.library.tft

data class TftSetInfo(
    val characters: List<String>?,
    val items: List<String>?,
    val number: Int,
    private val name: String?
)
