package app.encyclopedia.ui

import com.dormetec.fenteria.library.skill.SkillSource

/**
 * Holds mutable expanded and selected flags for one skill, both starting false.
 */
class SkillToggleState(val skill: SkillSource) {
    var isExpanded: Boolean = false
    var isSelected: Boolean = false
}
