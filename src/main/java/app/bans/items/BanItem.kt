/*
 * Row model wrapping one champion's ban statistics from a BanList.
 */
package app.bans.items

import com.dormetec.fenteria.scrape.obj.BanList

data class BanItem(val banStats: BanList.ChampionBanStats)
