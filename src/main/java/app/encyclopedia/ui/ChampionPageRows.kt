package app.encyclopedia.ui

/** The champion page's header row (icon, name, title, roles, prices). */
object ChampionSummaryItem : LintViewHolder

/** The lore row, closed to a few lines. */
object LoreItemCollapsed : LintViewHolder

/** The lore row, opened, with the date of the last update. */
object LoreItemExpanded : LintViewHolder

/** The empty row that pads the end of the champion page. */
object SpacerFooterItem : LintViewHolder
