package app.encyclopedia.ui

/** The champion page's header row: icon, name, title, roles and prices (ItemBinder case 3). */
object ChampionSummaryItem : LintViewHolder

/** The lore row, collapsed (ItemBinder case 4). */
object LoreItemCollapsed : LintViewHolder

/** The lore row, expanded, with the release date (ItemBinder case 5). */
object LoreItemExpanded : LintViewHolder

/** The spacer row that ends the champion page's list. */
object SpacerFooterItem : LintViewHolder
