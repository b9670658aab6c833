package app.build

import app.variables.Indexed
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable

/**
 * A stat a skill's description scales with: [variable] is the skill's variable and [stat] the
 * part of it that names the stat; [id] is that stat's index.
 */
class ChampionRef(val variable: DescriptionVariable, val stat: Indexed) {
    val id: Int get() = stat.index
    val key: Int get() = id
}
