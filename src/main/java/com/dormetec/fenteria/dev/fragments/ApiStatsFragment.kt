/*
 * Shows four API statistics pages in a swipeable ViewPager2 whose tabs live in a TabLayout owned
 * by the hosting MainActivity, not in this fragment's own layout. onViewCreated sets the action
 * bar, stores a provider for the activity's tabLayout, fills the adapter, and links tabs to pages
 * with a TabLayoutMediator tied to the view lifecycle. onResume shows the shared tabs in
 * scrollable mode and onDestroyView hides them again. So tabsProvider must be assigned in
 * onViewCreated before either of those callbacks reads it.
 */
package com.dormetec.fenteria.dev.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.MarginPageTransformer
import com.dormetec.fenteria.databinding.FragmentApiStatsBinding
import app.shared.core.ui.TabsProvider
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.ViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dormetec.fenteria.util.ext.attachToLifecycle

class ApiStatsFragment: BaseBindingFragment2<FragmentApiStatsBinding>() {
    /**
     * This is lateinit, so any read before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabsProvider: TabsProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)

        binding = FragmentApiStatsBinding.bind(inflater.inflate(R.layout.fragment_api_stats, container , false ))

        // The pager itself is returned as the fragment's view.
        return binding.viewPager
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab strip belongs to the activity, so it stays on screen after this view is gone
        // unless it is hidden here.
        tabsProvider.tabLayout().visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        tabsProvider.tabLayout().also {
            it.tabMode = TabLayout.MODE_SCROLLABLE
            it.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        (activity as MainActivity).apply {
            setUpActionBar(getString(R.string.api_stats), true, null, true)
            // The lambda reads the activity's tabLayout on each call instead of holding one fixed
            // reference.
            tabsProvider = TabsProvider { tabLayout }
        }

        applyInitialToolbarOffset()

        binding.viewPager.apply {
            // Using the child fragment manager and the view lifecycle scopes the page fragments to
            // this fragment's view.
            val adapter = ViewPagerAdapter(context, childFragmentManager, viewLifecycleOwner.lifecycle)

            // The order of the addFragment calls sets the page and tab order: method stats comes
            // first and traffic comes last.
            adapter.addFragment(ApiMethodsStatsFragment::class.java, getString(R.string.method_stats), null)
            adapter.addFragment(ApiHealthFragment::class.java, getString(R.string.health), null)
            adapter.addFragment(ApiRateLimitHitStatsFragment::class.java, getString(R.string.limit_hit_stats), null)
            adapter.addFragment(ApiTrafficStatsFragment::class.java, getString(R.string.traffic), null)

            this.adapter = adapter

            val marginPx = this@ApiStatsFragment.resources.getDimensionPixelSize(R.dimen.padding)
            setPageTransformer(MarginPageTransformer(marginPx))

            // The adapter is passed as the mediator's tab configuration strategy, so it supplies
            // each tab's setup.
            val tabLayoutMediator = TabLayoutMediator(tabsProvider.tabLayout(), binding.viewPager, adapter)
            tabLayoutMediator.attachToLifecycle(viewLifecycleOwner)
        }
    }
}
