package app.fenteria.observers

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.encyclopedia.ui.RatingsItem
import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabBindingStrategy
import tabs.TabHolder

/**
 * Callbacks of the tabbed screens chosen by [kind]; target is cast to the type the kind needs.
 * 11: titles a tab of the bans pager (target: the ViewPager2) from its TabPagerAdapter.
 * 12: a swipe on the recommended bans reloads them (target: RecommendedBansFragment).
 * 22: names the spokes of the champion page's ratings chart (target: its RatingsItem).
 * 23: the champion page's options menu switches between scalings and calculations (target: the
 * ChampionInfoHost).
 */
class TabConfigurator(private val target: Any, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener,
    IAxisValueFormatter, PopupMenu.OnMenuItemClickListener {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            11 -> ((target as ViewPager2).adapter as TabBindingStrategy).bindViewHolder(TabHolder(tab), position)
        }
    }

    override fun onRefresh() {
        when (kind) {
            12 -> (target as RecommendedBansFragment).loadBans(true)
        }
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String =
        (target as RatingsItem).chartData[value.toInt()].name

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val host = target as ChampionInfoHost
        host.showCosts = !host.showCosts
        host.buildItems()
        return true
    }
}
