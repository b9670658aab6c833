package app.fenteria.observers

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabBindingStrategy
import tabs.TabHolder

/**
 * Callbacks of the tabbed screens chosen by [kind]; target is cast to the type the kind needs.
 * 11: titles a tab of the bans pager (target: the ViewPager2) from its TabPagerAdapter.
 * 12: a swipe on the recommended bans reloads them (target: RecommendedBansFragment).
 */
class TabConfigurator(private val target: Any, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener {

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
}
