package app.encyclopedia.ui

/**
 * List item for one skill; ItemBinder reads skillIndex to choose from champion.skills.
 */
data class SkillItem(
    val skillKey: String,
    val skillIndex: Int,
    val showAbstractScalings: Boolean
) : LintViewHolder
