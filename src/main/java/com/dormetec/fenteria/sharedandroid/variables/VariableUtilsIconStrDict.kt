/*
 * Maps icon tags such as i:scaleap to the string resource naming the stat they stand for, here
 * ability power; each call builds a new map.
 */
package com.dormetec.fenteria.sharedandroid.variables

import com.dormetec.fenteria.R

object VariableUtilsIconStrDict : () -> Map<String, Int> by {
    mapOf(
        "i:scalehealth" to R.string.health,
        "i:scalemana" to R.string.mana,
        "i:scaleas" to R.string.attack_speed,
        "i:scalead" to R.string.ad,
        "i:scaleap" to R.string.ability_power,
        "i:scalearmor" to R.string.armor,
        "i:scalemana" to R.string.mana,
        "i:scalemr" to R.string.magic_resist,
        "i:star" to R.string.based_on_star_level,
        "i:scaleah" to R.string.ability_haste,
        "i:onhit" to R.string.on_hit
    )
}
