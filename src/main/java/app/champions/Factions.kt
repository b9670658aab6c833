package app.champions

import com.dormetec.fenteria.R
import java.util.Locale

/**
 * The champions' factions (regions) by number, as ChampionInfo2.faction, the faction filter and
 * the "region:" search chip name them; 2 is no faction.
 */
object Factions {
    private val names = listOf(
        R.string.faction_bandle_city, R.string.faction_bilgewater, R.string.faction_none,
        R.string.faction_demacia, R.string.faction_freljord, R.string.faction_ionia,
        R.string.faction_ixtal, R.string.faction_noxus, R.string.faction_piltover,
        R.string.faction_shadow_isles, R.string.faction_shurima, R.string.faction_targon,
        R.string.faction_void, R.string.faction_zaun
    )
    private val keys = listOf(
        "bandlecity", "bilgewater", "", "demacia", "freljord", "ionia", "ixtal", "noxus",
        "piltover", "shadowisles", "shurima", "targon", "void", "zaun"
    )

    /** The faction's name; an unknown number is no faction. */
    @JvmStatic
    fun nameRes(faction: Int): Int = names.getOrElse(faction) { R.string.faction_none }

    /** The faction a typed name stands for ("shadow isles", "ShadowIsles"); 2 when none does. */
    @JvmStatic
    fun fromName(name: String): Int {
        val key = name.lowercase(Locale.US).replace(" ", "")
        return keys.indexOf(key).takeIf { it > 0 || key == keys[0] } ?: 2
    }
}
