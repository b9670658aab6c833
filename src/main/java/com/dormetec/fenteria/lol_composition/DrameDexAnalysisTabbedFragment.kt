/*
 * Hosts a ViewPager2 with one DrameDexAnalysisFragment page per composition. When its view is
 * created it observes the store of its AnalysisViewModel, then asks the view model to load once
 * AppServices is ready. Each value delivered is kept in compositionData and rebuilds the pager,
 * and every page gets its index under ARG_COMPOSITION_INDEX. The hosting activity must be a
 * MainActivity, whose shared tab layout is shown and linked to the pager only when there is more
 * than one composition, and hidden again in onStop.
 */
package com.dormetec.fenteria.lol_composition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.composition.AnalysisViewModel
import com.dormetec.fenteria.util.ext.attachToLifecycle
import services.AppServices
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.DualViewPagerBinding
import app.ui2.BaseBindingFragment2
import androidx.viewpager2.widget.MarginPageTransformer
import metrics.dpToPx
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.ViewPagerAdapter
import com.github.mikephil.charting.utils.Utils
import com.google.android.material.tabs.TabLayout

class DrameDexAnalysisTabbedFragment : BaseBindingFragment2<DualViewPagerBinding>() {
    /**
     * Null until the store first delivers data.
     */
    var compositionData: DrameDexData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val pager =
                inflater.inflate(R.layout.fragment_dramedex_analysis_tab, container, false) as ViewPager2

        setBinding(
            DualViewPagerBinding.bind(pager)
        )

        return requireBinding().root
    }

    override fun onStart() {
        super.onStart()

        // With no data yet the size is 0, so tabs stay hidden until setupViewPager runs.
        val dataSize = compositionData?.allRoleData?.size ?: 0

        // tabs are only shown when there is more than one composition
        if (dataSize > 1) {
            val mainActivity = requireActivity() as MainActivity
            mainActivity.showTabLayout()
        }
    }

    override fun onStop() {
        // Hides the tabs on every stop, so they do not linger over other screens.
        val mainActivity = requireActivity() as MainActivity
        mainActivity.hideTabLayout()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.init(requireContext())

        // Bound to the view lifecycle, so no updates arrive after the view is destroyed. Every
        // delivery replaces the data and rebuilds the pages.
        viewModel.store.observe(viewLifecycleOwner) { data ->
            compositionData = data
            setupViewPager()
        }

        AppServices.getInstance().runWhenReady(false) {
            viewModel.loadCompositionsData()
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so it and its store outlive the view.
     */
    val viewModel: AnalysisViewModel by viewModels()

    fun setupViewPager() {
        // Returns early when the observer fires without a live binding.
        if (!hasBinding()) {
            return
        }

        val context = context ?: return

        val activity = requireActivity() as MainActivity
        val tabLayout = activity.tabLayout
        val dataSize = compositionData?.allRoleData?.size ?: 0

        val pager = requireBinding().pager
        // Keeps up to three pages on each side of the current one alive.
        pager.offscreenPageLimit = 3

        // A new adapter on each call replaces all earlier pages.
        val adapter = ViewPagerAdapter(context, childFragmentManager, viewLifecycleOwner.lifecycle)

        // For example, three entries give pages with indices 0 to 2, titled with
        // format_composition_number 1 to 3.
        for (i in 0 until dataSize) {
            val tag = getString(R.string.format_composition_number, i + 1)
            val args = Bundle()
            args.putInt(ARG_COMPOSITION_INDEX, i)

            adapter.addItem(DrameDexAnalysisFragment::class.java, tag, args)
        }
        pager.adapter = adapter

        bindViewPager2(pager)

        if (dataSize > 1) {
            val tabActivity = requireActivity() as MainActivity
            tabActivity.showTabLayout()
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            // The 48dp top padding is only applied when the tab layout is shown.
            val paddingPx = 48f.dpToPx().toInt()

            pager.setPadding(0, paddingPx, 0, 0)
            // The adapter serves as the tab configuration strategy. attachToLifecycle ties the
            // mediator to the view's lifecycle.
            val mediator = TabLayoutMediator(tabLayout, pager, (pager.adapter as ViewPagerAdapter))

            mediator.attachToLifecycle(viewLifecycleOwner)
        }

        val pageMarginPx = resources.getDimensionPixelSize(R.dimen.page_margin)
        val margin = MarginPageTransformer(pageMarginPx)
        pager.setPageTransformer(margin)
    }

    companion object {
        /**
         * Argument key read back by DrameDexAnalysisFragment.
         */
        const val ARG_COMPOSITION_INDEX: String = "ARG_COMPOSITION_INDEX"
    }
}
