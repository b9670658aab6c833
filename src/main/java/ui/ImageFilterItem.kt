package ui

import menu.MenuItemInfo

/** An icon given by its URL (a team's logo). */
class UrlIcon(val url: String)

/**
 * A bottom-menu row with a title and an icon by URL, for the team picker. The bottom menu draws
 * MenuItemInfo rows (their icons are drawable resources), so the row is one with the title.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ImageFilterItem(id: Int, title: String, icon: UrlIcon) = MenuItemInfo(id, title)
