/*
 * Pairs one build entry with its selection flag as a list item.
 */
package app.champion.ui

import com.dormetec.fenteria.build.DbBcEntry

data class BuildItem(val entry: DbBcEntry, val isSelected: Boolean):ListItem()
