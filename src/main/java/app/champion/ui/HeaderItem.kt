/*
 * Section title entry, which the viewType 0 binder branch casts to.
 */
package app.champion.ui

data class HeaderItem(val title: String) : ListItem()
