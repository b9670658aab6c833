package app.variables

import android.content.Context

/**
 * Slots of BuildCalculator.stats for the item stat keys of the game's data. Slot 0 is for keys
 * that have no slot; BuildCalculator.getStat reads it as zero.
 */
object StatIndex {
    private val keys = arrayOf(
        "", "FlatHPPoolMod", "FlatMPPoolMod", "FlatArmorMod", "FlatSpellBlockMod",
        "FlatHPRegenMod", "PercentAttackSpeedMod", "FlatPhysicalDamageMod", "FlatMPRegenMod",
        "FlatMovementSpeedMod", "FlatCritChanceMod", "FlatAttackRangeMod", "FlatMagicDamageMod",
        "PercentLifeStealMod", "PercentMovementSpeedMod", "rPercentCooldownMod"
    )

    /** Stats that have a gold price (BuildAnalyzer registers them). */
    val registered = LinkedHashSet<Int>()

    fun map(key: String): Int = keys.indexOf(key).coerceAtLeast(0)

    fun keyFor(key: String): Int = map(key)

    fun register(context: Context, index: Int) {
        registered.add(index)
    }
}
