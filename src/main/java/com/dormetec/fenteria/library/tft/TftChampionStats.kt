/*
 * Base stats of a TFT champion plus two derived values.
 */
package com.dormetec.fenteria.library.tft

class TftChampionStats(
    val damage: Double,
    val armor: Double,
    val magicResist: Double,
    val attackSpeed: Double,
    val hp: Double,
    val range: Double,
    val critChance: Double,
    val critMultiplier: Double,
    val mana: Double,
    val initialMana: Double
) {
    fun getHpForLevel(level: Int): Int {
        // Level 0 keeps base HP; otherwise HP is multiplied by level × 1.8 and truncated, so 500
        // HP at level 2 gives 1800.
        val multiplier: Float = if (level == 0) 1f else (level * 1.8f)
        return (hp * multiplier).toInt()
    }

    val rangeTiles: Int
        get() = (range / 180.0f).toInt()
}
