/*
 * A named numeric effect value of a TFT item.
 */
package com.dormetec.fenteria.library.tft

class TftItemEffect(
    val name: String,
    val value: Double
)
