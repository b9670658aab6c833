/*
 * Checks the advanced stats table against a real champion repository and list adapter under
 * Robolectric. The shipped champion data is loaded, the adapter is attached to the table, and
 * three stats rows are passed in. Clicks on the table's headers then reorder the adapter's items.
 * Setting the adapter's roleIndex before the next header click narrows and re-ranks them.
 */
package com.dormetec.fenteria.champions

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.build.ChampionJsonLoader
import app.build.StaticDataLoader
import app.build.ui.FavoritesStore
import app.champions.ChampionRepository
import app.ui3.FreeChampionStore
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter.ChampionStatsRaw
import com.dormetec.fenteria.view.AdvancedChampionsView
import com.dormetec.fenteria.view.ChampionListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The advanced stats table: its headers sort the rows, a role keeps only that role's champions and ranks them by that role's win rate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdvancedTableTest {
    @Test
    fun headersSortAndARoleFilters() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val loader = StaticDataLoader(ChampionJsonLoader(context))
        val store = FreeChampionStore(context)
        val champions = ChampionRepository(context, store, loader)
        // The repository takes its champions from the loader's summaries, and the adapter built
        // next lists them.
        champions.loadChampions(loader.championSummaries)
        val adapter = ChampionListAdapter(context, champions, FavoritesStore(store))
        val table = AdvancedChampionsView(ContextThemeWrapper(context, R.style.AppTheme), null)
        table.setAdapter(adapter)
        // win rates by role: 2 is mid, 0 top; Annie has no stats row
        table.setStats(listOf(
            ChampionStatsRaw("Olaf", 0.02, 0.05, 0.50, intArrayOf(0), mapOf(0 to 0.50)),
            ChampionStatsRaw("TwistedFate", 0.01, 0.08, 0.49, intArrayOf(2), mapOf(2 to 0.49)),
            ChampionStatsRaw("Galio", 0.03, 0.03, 0.52, intArrayOf(2, 4), mapOf(2 to 0.53, 4 to 0.51)),
        ))
        // The function reads adapter.items on each call, so it returns the order after the latest
        // click. It gives display names, such as Twisted Fate, while the stats rows are keyed as
        // TwistedFate.
        fun names() = adapter.items.map { it.championInfo.name }

        table.views.footer.performClick() // the win-rate header
        // Win rates sort in descending order: Galio 0.52, Olaf 0.50, Twisted Fate 0.49. Only the
        // first three names are compared.
        assertEquals(listOf("Galio", "Olaf", "Twisted Fate"), names().take(3))
        table.views.labelText.performClick() // the pick-rate header
        // Descending by the second number: Twisted Fate 0.08, Olaf 0.05, Galio 0.03.
        assertEquals(listOf("Twisted Fate", "Olaf", "Galio"), names().take(3))

        // Once roleIndex is set, the test compares the whole list. Olaf only has role 0 and Annie
        // has no row, so both drop out. Galio's role-2 rate of 0.53 ranks above Twisted Fate's
        // 0.49.
        adapter.roleIndex = 2
        table.views.footer.performClick()
        assertEquals(listOf("Galio", "Twisted Fate"), names())
    }
}
