package menu

/** The title row on top of a bottom-sheet menu. */
data class TitleInfo(val title: String?)

/** A divider row between groups of entries (also the divider entry a menu's item list holds). */
object DividerInfo

/** The trailing row under the entries, room for the system bar. */
object Informative

/** The row of one menu entry. */
data class ButtonInfo(val item: MenuItemInfo)
