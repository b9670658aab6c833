package app.itemdesc

/** Marks a description value (a tooltip's data-id) that opens its variable's tooltip when tapped. */
class SkillSpan(val idVar: Int)
