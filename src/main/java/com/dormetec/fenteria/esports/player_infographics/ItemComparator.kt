/*
 * Checks whether two list items are the same item. For kinds 0 and 1 the result is true only when
 * both items are the same subclass and share a url (profile images) or a skinId (splashes); any
 * other kind casts both arguments to stat items and returns false.
 */
package com.dormetec.fenteria.esports.player_infographics

import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicsFragment.MostPlayedChampionsAdapter

// kind: 0 = profile image items, 1 = champion splash items, otherwise most played champion stat items
class ItemComparator(val kind: Int) : (Any, Any) -> Any? {
    override fun invoke(o1: Any, o2: Any): Any? =
        when (kind) {
            0 -> {
                val item1 = o1 as ProfileAdapter.Item
                val item2 = o2 as ProfileAdapter.Item
                // Comparing classes first means item2 has item1's type when it is cast below.
                if (item1::class != item2::class) false else when (item1) {
                    is ProfileAdapter.Item.ProfileImageItem -> item1.url == (item2 as ProfileAdapter.Item.ProfileImageItem).url
                }
            }

            1 -> {
                val item1 = o1 as SplashAdapter.Item
                val item2 = o2 as SplashAdapter.Item
                if (item1::class != item2::class) false else when (item1) {
                    is SplashAdapter.Item.ChampionSplashItem -> item1.skinId == (item2 as SplashAdapter.Item.ChampionSplashItem).skinId
                }
            }

            else -> {
                // These casts still run, so a wrong argument type throws ClassCastException even
                // though the result is fixed.
                val item1 = o1 as MostPlayedChampionsAdapter.StatItem
                val item2 = o2 as MostPlayedChampionsAdapter.StatItem
                false
            }
        }
}
