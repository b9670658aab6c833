/*
 * One trait tier: its named numeric values and the units needed to activate it.
 */
package com.dormetec.fenteria.library.tft

class TftTraitEffect(
    val vars: List<Variable>,
    val minUnits: Int
) {
    class Variable(
        val name: String,
        val value: Double
    )
}
