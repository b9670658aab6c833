package tabs

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Links the tabs to the pager; each tab is bound by the pager's adapter. */
fun PagerTabsMediator(tabLayout: TabLayout, viewPager: ViewPager2, strategy: TabBindingStrategy): TabLayoutMediator =
    TabLayoutMediator(tabLayout, viewPager) { tab, position -> strategy.bindViewHolder(TabHolder(tab), position) }
