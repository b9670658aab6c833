/*
 * Shows bans content as two swipeable tabs in the host activity's shared tab bar. onViewCreated
 * fetches the tab bar from MainActivity and fills the pager; onResume, which runs after it, links
 * the bar to the pager and shows it; onDestroyView hides it again.
 */
package com.dormetec.fenteria.bans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.ui.base.TabsProvider
import app.ui3.DensityUtils
import app.core.ui.util.FragmentPagerTabsAdapter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.activity.abs.TopLevelFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_bans.*

class BansFragment : TopLevelFragment() {
    // Set only in onViewCreated, so onResume and onDestroyView depend on that having run first.
    lateinit var tabsProvider: TabsProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_bans, container, false).also {
            rootView = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bar belongs to the activity, so it is hidden here to keep it from showing after this
        // view is gone.
        tabsProvider.getTabLayout().visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        with(tabsProvider.getTabLayout()) {
            tabMode = TabLayout.MODE_SCROLLABLE
            setupWithViewPager(viewPager)
            visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).run {
            setToolbarTitle(R.string.bans, false)
            // Requires the host to be MainActivity, which also serves as the TabsProvider.
            tabsProvider = this
        }

        DensityUtils.animateEntry(rootView)
        viewPager.run {
            pageMargin = DensityUtils.dpToPx(10f).toInt()
        }

        viewPager.run {
            // A limit of 3 exceeds the two tabs, so both pages stay alive when switching.
            offscreenPageLimit = 3
            adapter = FragmentPagerTabsAdapter(context, childFragmentManager).apply {
                addTab(RecommendedBansFragment::class.java, getString(R.string.recommended))
                addTab(BansByPopularityFragment::class.java, getString(R.string.by_popularity))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BansFragment {
            return BansFragment()
        }
    }

}
