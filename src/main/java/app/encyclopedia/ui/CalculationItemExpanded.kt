/*
 * Expanded form of a skill calculation item; it adds a showAllStats flag and, like the collapsed
 * form, returns the skill as its link handler.
 */
package app.encyclopedia.ui

import com.dormetec.fenteria.library.skill.SkillSource

data class CalculationItemExpanded(val skill: SkillSource,
                                   val showAllStats: Boolean
) : LintViewHolder,
    LinkHandlerProvider {
    override fun getLinkHandler() = skill
}
