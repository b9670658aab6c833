/*
 * Wraps a skill as a list item whose link handler is that same skill.
 */
package app.encyclopedia.ui

import com.dormetec.fenteria.library.skill.SkillSource

data class CalculationItemCollapsed(val skill: SkillSource
) : LintViewHolder,
    LinkHandlerProvider {
    override fun getLinkHandler() = skill
}
