/*
 * Row model carrying a whole BanList for a section header row.
 */
package app.bans.items

import com.dormetec.fenteria.scrape.obj.BanList

data class HeaderItem(val banList: BanList)
