package app.encyclopedia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.L0_2
import androidx.recyclerview.widget.RecyclerView
import app.actions.DeferredAction
import app.callbacks.ClickDispatcher2
import app.infographic.ViewHolderBinder
import app.pager.TabPageListener
import app.util.UiHelpers
import app.settings.AppPreferences
import app.settings.IndexOrResetTask
import app.ui.FabController
import app.ui.binding.FramePagerBinding
import app.ui.binding.ItemGridBinding
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.ItemInfoFragment
import com.dormetec.fenteria.encyclopedia.PerksInfoFragment
import com.dormetec.fenteria.encyclopedia.SummonerInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.view.GridAutofitLayoutManager
import com.dormetec.fenteria.view.PerksView
import com.google.android.material.tabs.TabLayout

/**
 * Drives the five encyclopedia pages in one ViewPager. Each page's list is filled on first setup,
 * and the pager fades in and out.
 */
class EncyclopediaTabsController(
    private val container: FrameLayout,
    private val tabLayout: TabLayout,
    private val libraryManager: LibraryManager,
    private val enabled: Boolean,
    private val fragmentManager: FragmentManager,
    private val fabHelper: FabController,
    private val fragment: EncyclopediaFragment,
    private val listener: DeferredAction,
    private val callback: FilterChangeHandler
) {
    private val context = container.context
    /**
     * One adapter per page; indexes 0 to 4 match the branches in setupPage.
     */
    val pages = (0..4).map { EncyclopediaItemAdapter(this, context) }
    private var initialized = false
    private var hiding = false
    private var showing = false
    /**
     * -1 until a page is chosen; updateCurrentPage sets it from the shown fragment.
     */
    private var currentPage = -1
    val inflater = LayoutInflater.from(context)
    val binding: FramePagerBinding by lazy { FramePagerBinding.inflate(inflater, container, true) }
    val lazyView by lazy { ItemGridBinding.inflate(inflater, container, true) }
    private val pending = mutableListOf<Any?>()
    val seenPages = HashSet<Any?>()
    val itemsSource = libraryManager.championLibrary
    val runesSource = libraryManager.itemLibrary
    val summonerSource = libraryManager.summonerLibrary
    val infoSource = libraryManager.tftLibrary
    private val pageChangeListener = PagerPageListener(this)

    // Cached animation quality; falls back to 10 (and stores it) when the saved value can't be read.
    private fun animationQuality(): Int {
        // While the shared cache is set, the preference is not read again.
        AppPreferences.animationQualityCache?.let { return it }
        val quality = try {
            AppPreferences.preferences.getInt("animation_quality", 10)
        } catch (e: Exception) {
            UiHelpers.putPreferenceInt(AppPreferences.preferences, "animation_quality", 10)
            10
        }
        AppPreferences.animationQualityCache = quality
        return quality
    }

    fun show() {
        if (showing) return
        val vp = binding.viewPager
        // Already fully shown: only clear hiding so a later hide() is not stopped by its guard.
        if (vp.visibility == View.VISIBLE && vp.alpha == 1f) {
            hiding = false
            return
        }
        showing = true
        hiding = false
        vp.visibility = View.VISIBLE
        updateFabVisibility()
        // Start from transparent so the fade always runs 0 to 1, even from a partly faded state.
        vp.alpha = 0f
        // Below quality 3 there is no animation; showing blocks repeat calls until the fade ends.
        if (animationQuality() >= 3) {
            vp.animate().alpha(1f).withEndAction { showing = false }
        } else {
            vp.alpha = 1f
            showing = false
        }
    }

    fun hide() {
        if (hiding) return
        hiding = true
        showing = false
        val vp = binding.viewPager
        // The FAB is refreshed only after the pager is invisible, because updateFabVisibility
        // reads that visibility.
        if (vp.visibility == View.INVISIBLE) return
        if (animationQuality() >= 3) {
            vp.animate().alpha(0f).withEndAction {
                vp.visibility = View.INVISIBLE
                updateFabVisibility()
                hiding = false
            }
        } else {
            vp.alpha = 0f
            vp.visibility = View.INVISIBLE
            updateFabVisibility()
            hiding = false
        }
    }

    fun initPager() {
        if (initialized) return
        initialized = true
        val pager = binding.viewPager
        // Above the page count of 5, so every page view stays attached and findViewById in
        // setupPage can reach it.
        pager.offscreenPageLimit = 10
        pager.adapter = EncyclopediaPageAdapter().apply {
            // One flag per page, set once that page has been set up.
            pageVisible = BooleanArray(5)
        }
        // The listeners are added afterwards, so the first selection is reported by hand. With -1
        // the pager clamps to 0, the check fails and nothing is reported.
        pager.currentItem = currentPage
        if (pager.currentItem == currentPage) {
            pageChangeListener.onPageSelected(currentPage)
        }
        pager.addOnPageChangeListener(pageChangeListener)
        pager.addOnPageChangeListener(TabPageListener(this))
    }

    fun setupPage(position: Int) {
        val adapter = binding.viewPager.adapter as? EncyclopediaPageAdapter ?: return
        val visiblePages = adapter.pageVisible
        // Each page is set up once; later calls return here.
        if (visiblePages[position]) return
        val context = this.context ?: return
        val pager = binding.viewPager
        pager.currentItem = position
        val viewId = adapter.pageViewId(position)
        val recycler = pages[position]
        var view: RecyclerView? = null
        var gridView: View? = null
        when (position) {
            0 -> {
                view = pager.findViewById<RecyclerView>(viewId).also {
                    // Items are added only while selector.h is 0.
                    if (recycler.selector.h == 0) {
                        recycler.addItems(itemsSource.getChampions())
                    }
                    it.layoutManager = createLayoutManager(context)
                }
                gridView = view
            }

            1 -> {
                view = pager.findViewById<RecyclerView>(viewId).also {
                    if (recycler.selector.h == 0) {
                        recycler.addItems(runesSource.getAllItems())
                    }
                    it.layoutManager = createLayoutManager(context)
                }
                gridView = view
            }

            // The perks page is a PerksView, not a RecyclerView, so no adapter is set; it is only
            // faded in.
            2 -> {
                gridView = pager.findViewById<PerksView>(R.id.selected_perks).also {
                    it.setShowAllPerks(true)
                    it.setOnPerkClickListener(ViewHolderBinder(this, 15))
                }
                view = null
            }

            3 -> {
                view = pager.findViewById<RecyclerView>(viewId).also {
                    if (recycler.selector.h == 0) {
                        recycler.addItems(summonerSource.getSums())
                    }
                    it.layoutManager = createLayoutManager(context)
                }
                gridView = view
            }

            4 -> {
                view = pager.findViewById<RecyclerView>(viewId).also {
                    if (recycler.selector.h == 0) {
                        val source = infoSource
                        // `also` is inline, so this returns from setupPage without marking the
                        // page. The task carries the position so the page can be set up once
                        // loading ends.
                        if (!source.loaded) {
                            libraryManager.loadTftLibraryIfNeeded(IndexOrResetTask(position, 1, this))
                            return
                        }
                        recycler.addItems(source.getChampions())
                        recycler.addItems(source.getTraits())
                        recycler.addItems(source.itemsInfo)
                    }
                    it.layoutManager = createLayoutManager(context)
                }
                gridView = view
            }
        }
        // Reassign only when different, so the RecyclerView is not reset needlessly.
        if (view != null && view.adapter !== pages[position]) {
            view.adapter = pages[position]
        }
        if (gridView != null) {
            val animDuration = if (animationQuality() >= 3) 350L else 0L
            if (animDuration > 0) {
                gridView.alpha = 0f
                gridView.animate().setDuration(animDuration).alpha(1f)
                // Marked before the 350 ms fade ends, so a second call does not restart it.
                visiblePages[position] = true
                return
            }
            gridView.alpha = 1f
        }
        visiblePages[position] = true
    }

    /**
     * Only page 0 is re-sorted. A comparator that is the same instance does nothing.
     */
    fun setSortOrder(comparator: Comparator<Any?>) {
        val firstTab = pages[0]
        if (firstTab.sortComparator !== comparator) {
            firstTab.sortComparator = comparator
            val selector = firstTab.selector
            selector.j()
            var inner = selector.f
            // selector.f is wrapped in L0_2 once; the wrapper is kept in selector.g and reused.
            if (inner !is L0_2) {
                if (selector.g == null) {
                    selector.g = L0_2(inner)
                }
                inner = selector.g
            }
            selector.f = inner
            selector.e()
            firstTab.applyFilters()
            selector.f()
        }
    }

    fun selectTab(page: Int, force: Boolean) {
        if (currentPage == page && initialized && !force) return
        // setupPage returns early without the pager adapter, so initPager must run first.
        initPager()
        setupPage(page)
        binding.viewPager.currentItem = page
        show()
    }

    fun updateFabVisibility() {
        val vp = binding.viewPager
        // On page 1 with the pager visible, the FAB gets the filter icon and a click bound to the
        // fragment's lifecycle, then hideFab runs. Every other state calls showFab.
        if (vp.visibility == View.VISIBLE && vp.currentItem == 1) {
            fabHelper.apply {
                setIconResource(R.drawable.ic_filter_list)
                val click = ClickDispatcher2(this@EncyclopediaTabsController, 27)
                bindToLifecycle(fragment, click)
                hideFab()
            }
        } else {
            fabHelper.showFab()
        }
    }

    fun updateCurrentPage() {
        val fragment = fragmentManager.findFragmentById(R.id.fragment_container)
        // Unknown fragments keep the current page. The listener runs only when the page changes.
        val page = when (fragment) {
            is ChampionInfoFragment -> 0
            is ItemInfoFragment -> 1
            is SummonerInfoFragment -> 3
            is PerksInfoFragment -> 2
            else -> currentPage
        }
        if (page != currentPage) {
            currentPage = page
            listener.run()
        }
    }
    companion object {
        @JvmStatic
        fun createLayoutManager(context: Context): GridAutofitLayoutManager {
            // 72 dp column width in pixels, e.g. 144 px at density 2.0.
            return GridAutofitLayoutManager(context, DensityUtils.dpToPx(72f).toInt())
        }
    }
}
