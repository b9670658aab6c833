package app.match

import android.graphics.drawable.Drawable
import android.view.MenuItem

/** A row of the more-menu list (MultiViewAdapter mode 3): a title on top, entries, group dividers, an end card. */
sealed interface MatchListItem

/** The list's top row (layout item_large_title). */
object LargeTitleItem : MatchListItem

/** The divider between two menu groups (layout item_emphasis). */
object EmphasisItem : MatchListItem

/** The list's last row (layout include_card_event). */
object CardEventItem : MatchListItem

/** One menu entry: its id, icon and title, and the menu item it was read from. */
class MatchEvent(
    val itemId: Int,
    val icon: Drawable,
    val label: CharSequence,
    val menuItem: MenuItem,
) : MatchListItem
