/*
 * Hosts two swipeable tabs, recommended bans and bans by popularity, in a ViewPager2 whose tabs
 * live in MainActivity's shared tab strip. onViewCreated stores the activity, builds the pager
 * adapter and links the strip to the pager. onResume shows the strip and onPause hides it, and
 * both rely on the activity stored in onViewCreated.
 */
package com.dormetec.fenteria.bans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabbedBansBinding
import com.dormetec.fenteria.util.ext.attachToLifecycle
import app.fenteria.observers.TabConfigurator
import toolbar.setupToolbar
import app.ui3.DensityUtils
import androidx.viewpager2.widget.MarginPageTransformer
import app.ui4.TabPagerAdapter

class BansTabbedFragment : BaseBindingFragment2<TabbedBansBinding>() {
    /**
     * Set in onViewCreated from the host activity; if the host is not a MainActivity, the cast
     * there throws.
     */
    private lateinit var tabsProvider: MainActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(
            R.layout.tabbed_bans,
            container,
            false
        ) ?: throw NullPointerException("rootView")
        // The layout's root is the ViewPager2 itself, so it fills both the root and pager slots of
        // the binding.
        val pager = rootView as ViewPager2
        setBinding(TabbedBansBinding(pager, pager))
        return requireBinding().root
    }

    override fun onResume() {
        super.onResume()
        val tabLayout = tabsProvider.tabLayout
        // 0 is TabLayout's MODE_SCROLLABLE.
        tabLayout.setTabMode(0)
        tabLayout.setVisibility(View.VISIBLE)
    }

    override fun onPause() {
        val tabLayout = tabsProvider.tabLayout
        // The tab strip belongs to the activity, so it is hidden whenever this screen is not in
        // front.
        tabLayout.setVisibility(View.GONE)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = requireActivity() as MainActivity
        setupToolbar(this, getString(R.string.champion_bans), false, false, 21, false)
        tabsProvider = mainActivity
        applyInitialToolbarOffset()
        val tabbedBinding = requireBinding()
        tabbedBinding.pager.setPageTransformer(MarginPageTransformer(DensityUtils.dpToPx(10f).toInt()))
        requireBinding().pager.apply {
            // A limit of 3 covers both of the two tabs, so neither tab's fragment is torn down
            // while swiping.
            setOffscreenPageLimit(3)
        }.let {
            // Built on the child fragment manager and the view lifecycle so the tab fragments
            // follow this fragment's view; tabs appear in addFragment order.
            val adapter = TabPagerAdapter(it.context, childFragmentManager, viewLifecycleOwner.lifecycle)
            adapter.addFragment(RecommendedBansFragment::class.java, getString(R.string.recommended_bans))
            adapter.addFragment(BansByPopularityFragment::class.java, getString(R.string.bans_by_popularity))
            it.setAdapter(adapter)
            bindViewPager2(it)

            // The mediator links the activity's tab strip to the pager and is handed to
            // attachToLifecycle with the view's lifecycle owner.
            TabLayoutMediator(tabsProvider.tabLayout, requireBinding().pager, TabConfigurator(it, 11)).attachToLifecycle(viewLifecycleOwner)
        }
    }
}
