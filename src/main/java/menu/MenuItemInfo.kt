package menu

/** One entry of a bottom-sheet menu (FilterSheet): its id, title and optional icon; the row a click hands on. */
class MenuItemInfo(
    val id: Int,
    val title: String,
    val subtitle: String? = null,
    val icon: Int? = null,
)
