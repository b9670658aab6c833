package app.variables

import android.content.Context
import com.dormetec.fenteria.R

/**
 * Slots of BuildCalculator.stats for the item stat keys of the game's data, at the slots that
 * BuildStatsBinder reads (and BuildCalculator derives from: 1, 5 to 9, 10 and 14, 15). A key with
 * no slot goes to slot 0, which BuildCalculator.getStat reads as zero.
 */
object StatIndex {
    private val keys = mapOf(
        "FlatHPPoolMod" to 1, "PercentLifeStealMod" to 2, "FlatMPPoolMod" to 3, "PercentMPRegenMod" to 4,
        "FlatHPRegenMod" to 5, "PercentAttackSpeedMod" to 6, "FlatPhysicalDamageMod" to 7, "FlatMPRegenMod" to 8,
        "FlatMovementSpeedMod" to 9, "FlatMagicDamageMod" to 10, "FlatAttackRangeMod" to 11, "FlatCritChanceMod" to 12,
        "PercentMovementSpeedMod" to 14, "rPercentCooldownMod" to 15, "FlatArmorMod" to 38, "FlatSpellBlockMod" to 73
    )

    /** Stats that have a gold price (BuildAnalyzer registers them). */
    val registered = LinkedHashSet<Int>()

    fun map(key: String): Int = keys[key] ?: 0

    fun keyFor(key: String): Int = map(key)

    fun register(context: Context, index: Int) {
        registered.add(index)
    }

    /**
     * The description stat table: the stat ids of the description variables (the "s" of a stat
     * list, range or complex stat) to their name and type (0 a plain number, 1 a percentage).
     * Id 49 is the champion level, the range a level scaling runs over.
     */
    private val descriptionStats: Map<Int, Pair<Int, Int>> = mapOf(
        0 to (R.string.stat_ability_power to 0),
        1 to (R.string.stat_armor to 0),
        2 to (R.string.stat_attack_damage to 0),
        3 to (R.string.stat_attack_speed to 1),
        5 to (R.string.stat_magic_resist to 0),
        6 to (R.string.stat_move_speed to 0),
        7 to (R.string.stat_crit_chance to 1),
        8 to (R.string.stat_crit_damage to 1),
        10 to (R.string.stat_ability_haste to 0),
        11 to (R.string.stat_max_health to 0),
        13 to (R.string.stat_missing_health to 1),
        15 to (R.string.stat_life_steal to 1),
        49 to (R.string.stat_level to 0)
    )

    /** 1 when the stat is a percentage, else 0 (also for an id the table does not name). */
    fun getStatType(index: Int): Int = descriptionStats[index]?.second ?: 0

    /** The stat's name ("ability power"), or "" for an id the table does not name. */
    fun getStatName(context: Context, index: Int): String =
        descriptionStats[index]?.let { context.getString(it.first) } ?: ""

    /**
     * The label written after a value of the stat: its name. The flag (the leading term of a
     * description) gives the same label.
     */
    fun getStatLabel(context: Context, index: Int, leading: Boolean): String = getStatName(context, index)
}
