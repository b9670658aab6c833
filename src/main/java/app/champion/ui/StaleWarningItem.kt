package app.champion.ui

import com.dormetec.fenteria.util.Version

/**
 * A warning item to display when stale data is shown.
 */
data class StaleWarningItem(val version: Version) : ListItem()
