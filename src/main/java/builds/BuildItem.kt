package builds

import app.champion.ui.ListItem
import com.dormetec.fenteria.build.DbBcEntry

/** A row of the champion page's My guides list: a saved build and whether it is selected. */
data class BuildItem(val entry: DbBcEntry, val isSelected: Boolean) : ListItem()
