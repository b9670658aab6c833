/*
 * Hosts six TFT pages in a ViewPager2 whose tabs appear in the activity's shared TabLayout, and
 * reports each page selection to a view model scoped to the activity. onViewCreated builds the
 * adapter, registers the page callback and attaches PagerTabsMediator to the view lifecycle, and
 * onDestroyView unregisters that callback. The tab row's visibility follows onStart and onStop.
 * hideTabs and showTabs animate the root view's top margin between the action bar height and that
 * height plus 48dp, sharing one animator and the cancelled flag. Back presses go to the visible
 * page.
 */
package com.dormetec.fenteria.tft

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FramePagerBinding2
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.material.tabs.TabLayout
import com.dormetec.fenteria.util.ext.attachToLifecycle
import tabs.PagerTabsMediator
import toolbar.setupActionBar
import base.BackPressHandler
import app.ui2.BaseBindingFragment2
import ui.TabbedContent
import app.ui3.DensityUtils
import app.ui4.TabPagerAdapter
import app.work.AppStorage

class TftTabbedFragment :
    BaseBindingFragment2<FramePagerBinding2>(),
    TabbedContent,
    BackPressHandler {

    /**
     * Shared with the activity, so its values outlive this fragment's view; onCreateView resets
     * them for each new view.
     */
    val viewModel: TftTabbedFragmentViewModel by activityViewModels()

    /**
     * Set when the running animator is cancelled so that its end listener skips applying the final margin.
     */
    private var cancelled = false

    private lateinit var tabLayout: TabLayout
    /**
     * The one margin animator shared by hideTabs and showTabs; each animated change replaces it
     * with a new one.
     */
    private var vaActionBar: ValueAnimator? = null

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // Page selected before the current one; -1 until this view's first selection.
        private var lastPage = -1
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            if (!hasBinding()) {
                return
            }

            // The first selection only records the current page: selecting 0 and then 2 first sets
            // current to 0 and leaves last alone, then sets last to 0 and current to 2.
            if (lastPage >= 0) {
                viewModel.setLastPage(lastPage)
            }

            lastPage = position
            viewModel.setCurrentPage(position)
        }

        fun reset() {
            lastPage = -1
        }

    }

    /**
     * Builds the title from the class name of the current page's fragment, for example
     * TftItemsFragment while page 2 is shown; this needs a binding and a TabPagerAdapter.
     */
    override fun getTitle(): String {
        return requireBinding().viewPager.adapter
            .let { it as TabPagerAdapter }
            .items[requireBinding().viewPager.currentItem]
            .clazz.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val b3 = FramePagerBinding2.inflate(inflater, container, false)
        setBinding(b3)
        viewModel.reset()
        return requireBinding().root
    }

    override fun onDestroyView() {
        requireBinding().viewPager.unregisterOnPageChangeCallback(onPageChangeListener)
        // Clears lastPage so the next view's first selection does not report a page from this
        // view.
        onPageChangeListener.reset()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Relies on onViewCreated having assigned tabLayout before the fragment starts.
        tabLayout.visibility = View.VISIBLE
    }

    override fun onStop() {
        tabLayout.visibility = View.GONE
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInitialToolbarOffset()

        val context = context ?: return

        val mainActivity = activity as MainActivity
        setupActionBar(this, getString(R.string.title_tft), scrollFlags = 21)
        tabLayout = mainActivity.tabLayout.apply {
            visibility = View.VISIBLE
            tabMode = TabLayout.MODE_SCROLLABLE
        }

        val vp2 = requireBinding().viewPager.apply {
            // With six pages, a limit of 5 on each side keeps every page's fragment once it has
            // been created.
            offscreenPageLimit = 5
            adapter = TabPagerAdapter(context, childFragmentManager, viewLifecycleOwner.lifecycle).apply {
                // The order of these calls sets the tab positions, and each page gets its own
                // position as ARG_PAGE_INDEX.
                addFragment(TftChampionsFragment::class.java, getString(R.string.title_champlist), pageArgs(0))
                addFragment(TftTraitsFragment::class.java, getString(R.string.title_synergies), pageArgs(1))
                addFragment(TftItemsFragment::class.java, getString(R.string.title_items), pageArgs(2))
                addFragment(TftCheatSheetFragment::class.java, getString(R.string.title_combos), pageArgs(3))
                addFragment(TftTeamBuilderFragment::class.java, getString(R.string.title_teambuilder), pageArgs(4))
                addFragment(TftBuildsFragment::class.java, getString(R.string.title_builds), pageArgs(5))
            }
            registerOnPageChangeCallback(onPageChangeListener)
        }
        bindViewPager2(vp2)
        PagerTabsMediator(tabLayout, requireBinding().viewPager, requireBinding().viewPager.adapter as TabPagerAdapter)
            .attachToLifecycle(viewLifecycleOwner)
    }

    fun hideTabs() {
        val v = requireBinding().root
        // Read before the next line hides the row, so it tells whether an earlier call had already
        // hidden it.
        val alreadyHidden = tabLayout.visibility == View.GONE
        tabLayout.visibility = View.GONE
        // A zero margin leaves nothing to animate, so the else branch only stops any running
        // animator.
        if ((v.layoutParams as MarginLayoutParams).topMargin != 0) {
            // Hidden state: the margin shrinks to just the action bar height.
            val topMargin = DensityUtils.getActionBarHeight(v.context)
            // A second call during a hide animation is ignored rather than restarting it; a running
            // show animation is cancelled so the hide starts from the current margin.
            if (vaActionBar?.isRunning == true) {
                if (alreadyHidden) return
                cancelled = true
                vaActionBar?.cancel()
            }

            vaActionBar = ValueAnimator.ofInt((v.layoutParams as MarginLayoutParams).topMargin, topMargin).apply {
                addUpdateListener(FrameLayoutMarginAnimatorListener(v))
                addListener(object : AnimatorListenerAdapter() {
                    // A cancelled run only clears the flag; a run that completes sets the exact
                    // target margin.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (cancelled) {
                            cancelled = false
                        } else {
                            val params = v.layoutParams as MarginLayoutParams
                            params.topMargin = topMargin
                            v.requestLayout()
                        }
                    }
                })
                duration = 300L
                // Clears any leftover flag so that this animator's end listener applies the final
                // margin.
                if (cancelled) cancelled = false
                start()
            }
        } else {
            // Sets the flag so that a running animator's end listener leaves the margin where it
            // is.
            cancelled = true
            vaActionBar?.cancel()
        }
    }

    fun showTabs() {
        if (!hasBinding()) return

        tabLayout.visibility = View.VISIBLE

        val v = requireBinding().root
        val params = v.layoutParams as MarginLayoutParams
        val currentTopMargin = params.topMargin
        // The shown margin is 48dp above the hidden one; for example, 96px for 48dp plus a 112px
        // action bar gives 208.
        val topMargin = (DensityUtils.dpToPx(48F) + DensityUtils.getActionBarHeight(v.context)).toInt()

        // Nothing is done when no animator is running and the margin already matches.
        if (vaActionBar?.isRunning == true || currentTopMargin != topMargin) {
            // cancel the running animator; the cancelled flag makes its end listener skip the final margin
            if (vaActionBar?.isRunning == true) {
                cancelled = true
                vaActionBar?.cancel()
            }

            if (currentTopMargin == topMargin) {
                if (vaActionBar?.isRunning == true) {
                    cancelled = true
                    vaActionBar?.cancel()
                    params.topMargin = topMargin
                    v.requestLayout()
                }
                // already at show state, nothing to do
            } else {
                // Starts from the current margin, so a show that interrupts a hide continues from
                // where the hide stopped.
                vaActionBar = ValueAnimator.ofInt(params.topMargin, topMargin).apply {
                    addUpdateListener(MarginAnimatorListener(params, v))
                    addListener(object : AnimatorListenerAdapter() {
                        // Same end handling as in hideTabs: a cancel only clears the flag, and
                        // completion sets the exact target.
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            if (cancelled) {
                                cancelled = false
                            } else {
                                val params = v.layoutParams as MarginLayoutParams
                                params.topMargin = topMargin
                                v.requestLayout()
                            }
                        }
                    })
                    duration = 300L
                    start()
                }
            }
        }
    }

    /** While builds are selected (action mode over the toolbar) the tab row is hidden. */
    fun enterSelectionMode() = hideTabs()

    /**
     * Ends selection mode by bringing back the tab row and its margin.
     */
    fun exitSelectionMode() = showTabs()

    override fun onBackPressed(): Boolean {
        // Back is handled only when the visible page is itself a BackPressHandler and consumes it.
        val current = AppStorage.findCurrentFragment(requireBinding().viewPager, childFragmentManager)
        // Any other page, or a page that does not consume the press, yields false.
        return current.let { it is BackPressHandler && it.onBackPressed() }
    }

    companion object {
        private const val TAG = "TftTabbedFragment"
        const val ARG_PAGE_INDEX = "ARG_PAGE_INDEX"

        /**
         * Wraps a single page index under ARG_PAGE_INDEX.
         */
        fun pageArgs(pageIndex: Int): Bundle {
            return UiHelpers.bundleOfInt(pageIndex, ARG_PAGE_INDEX)
        }
    }
}
