/*
 * Drives the encyclopedia's five-page list: a pager whose pages are each filled from the library
 * manager's sources the first time they are shown, faded in and out as a whole, and kept in step
 * with the detail fragment and the FAB. showList is the entry point: it builds the pager once
 * (initPager), fills the requested page (setupPage) and then fades the list in (show). hideList
 * fades the list out. The showing and hiding flags guard these fades, and every way a fade ends
 * calls updateFabVisibility, which reads the pager's visibility and current page. syncState
 * derives selectedTab from the fragment in the container and runs listener when it changes.
 */
package app.encyclopedia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickDispatcher2
import app.functions.ThreeArgFunction
import app.perks.Perk
import app.pager.TabPageListener
import app.util.UiHelpers
import app.settings.AppPreferences
import app.settings.IndexOrResetTask
import app.ui.FabController
import app.ui.binding.FramePagerBinding
import app.callbacks.LambdaAdapter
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

class EncyclopediaTabsController(
    val container: FrameLayout,
    val tabLayout: TabLayout,
    val libraryManager: LibraryManager,
    val isEmbedded: Boolean,
    val fragmentManager: FragmentManager,
    private val fabHelper: FabController,
    val fragment: EncyclopediaFragment,
    /** Runs when the shown page changes and when the list is closed by back. */
    val listener: Runnable,
    val callback: FilterChangeHandler
) {
    val context: Context = container.context
    /**
     * One adapter per pager position, 0 to 4. setupPage and setGrouping index into this list by
     * page number, so its order must match the pager's pages.
     */
    val pages = (0..4).map { EncyclopediaItemAdapter(this, context) }
    /**
     * initPager sets this on its first call, so the pager gets its adapter and listeners only
     * once. showList also reads it.
     */
    var isPagerReady = false
        private set
    /**
     * Cleared by the fade's end action, or at once when animations are off. While it is set,
     * hideList returns without doing anything.
     */
    private var hiding = false
    /**
     * True from the start of a fade-in until it ends. show returns early while it is set, and
     * hideList clears it.
     */
    var showing = false
    /** A fade of the list is running. */
    val isListAnimating: Boolean get() = showing || hiding
    /**
     * -1 until a page is chosen; syncState sets it from the shown fragment.
     */
    var selectedTab = -1
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Built on first use, so the first call of show, hideList or setupPage creates the pager view.
     */
    val binding: FramePagerBinding by lazy { PagerBinder(this, 0).invoke() as FramePagerBinding }
    /** The item filter sheet, over the pages. */
    val overlay = lazy { PagerBinder(this, 1).invoke() as ItemFilterSheetController }
    val pending = mutableListOf<String>()
    val seenPages = HashSet<String>()
    /**
     * Each source feeds one page in setupPage: itemsSource feeds page 0, runesSource page 1,
     * summonerSource page 3 and infoSource page 4. Page 2 uses none of them.
     */
    val itemsSource = libraryManager.championLibrary
    val runesSource = libraryManager.itemLibrary
    val summonerSource = libraryManager.summonerLibrary
    val infoSource = libraryManager.tftLibrary
    fun binding(): FramePagerBinding = binding

    private val pageChangeListener = PagerPageListener(this)

    // Cached animation quality; falls back to 10 (and stores it) when the saved value can't be read.
    private fun animationQuality(): Int {
        // A cached value skips the preference read. The try covers a stored value that getInt
        // can't read as an Int; that value is overwritten with 10.
        AppPreferences.animationQuality?.let { return it }
        val quality = try {
            AppPreferences.preferences.getInt("animation_quality", 10)
        } catch (e: Exception) {
            UiHelpers.putPreferenceInt(AppPreferences.preferences, "animation_quality", 10)
            10
        }
        AppPreferences.animationQuality = quality
        return quality
    }

    fun show() {
        if (showing) return
        val vp = binding.viewPager
        // The list is already fully shown, so only the hiding flag is cleared and no fade starts.
        if (vp.visibility == View.VISIBLE && vp.alpha == 1f) {
            hiding = false
            return
        }
        showing = true
        hiding = false
        // The list is made visible before the FAB update, so page 1 gets its filter button while
        // the list is still fading in.
        vp.visibility = View.VISIBLE
        updateFabVisibility()
        vp.alpha = 0f
        // A quality of 3 or more fades the list in. A lower value, for example 2, sets alpha to 1
        // at once and clears showing right away.
        if (animationQuality() >= 3) {
            vp.animate().alpha(1f).withEndAction { showing = false }
        } else {
            vp.alpha = 1f
            showing = false
        }
    }

    fun hideList() {
        // hiding is raised before the visibility check, so a second call during the fade returns
        // at once. Clearing showing lets a later show run.
        if (hiding) return
        hiding = true
        showing = false
        val vp = binding.viewPager
        if (vp.visibility == View.INVISIBLE) {
            hiding = false
            return
        }
        if (animationQuality() >= 3) {
            // The list stays visible until the fade ends, and only then does the FAB update see it
            // as INVISIBLE.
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
        if (isPagerReady) return
        isPagerReady = true
        val pager = binding.viewPager
        // A limit of 10 is more than the five pages, so every page's view stays alive once
        // created, and setupPage's findViewById keeps finding it.
        pager.offscreenPageLimit = 10
        pager.adapter = EncyclopediaPageAdapter().apply {
            // One flag per page, all starting false. setupPage sets a page's flag once that page
            // has been filled, so it isn't filled again.
            pageVisible = BooleanArray(5)
        }
        // ViewPager clamps -1 to page 0. With no page chosen, currentItem becomes 0, the check
        // below fails and onPageSelected isn't called.
        pager.currentItem = selectedTab
        // The listener is attached only afterwards, so it is called directly here for the page
        // already chosen.
        if (pager.currentItem == selectedTab) {
            pageChangeListener.onPageSelected(selectedTab)
        }
        pager.addOnPageChangeListener(pageChangeListener)
        pager.addOnPageChangeListener(TabPageListener(this))
    }

    /**
     * Fills the page at position the first time it is shown and skips pages already marked in
     * pageVisible. It also makes that page current.
     */
    fun setupPage(position: Int) {
        val adapter = binding.viewPager.adapter as? EncyclopediaPageAdapter ?: return
        val visiblePages = adapter.pageVisible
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
                    // An adapter that already holds items keeps them, so a page set up again is
                    // not filled twice.
                    if (recycler.selector.size() == 0) {
                        recycler.addItems(itemsSource.getChampions())
                    }
                    it.layoutManager = createLayoutManager(context)
                }
                gridView = view
            }

            1 -> {
                view = pager.findViewById<RecyclerView>(viewId).also {
                    if (recycler.selector.size() == 0) {
                        recycler.addItems(runesSource.getAllItems())
                    }
                    it.layoutManager = createLayoutManager(context)
                }
                gridView = view
            }

            2 -> {
                // Page 2 is a PerksView, not a RecyclerView, so view stays null and no adapter is
                // set. Only the fade below applies to it.
                gridView = pager.findViewById<PerksView>(R.id.selected_perks).also {
                    it.showAllPerks = true
                    // A perk tap opens its page (kind 15 of the widgets' ViewHolderBinder switchboard,
                    // not built yet): the list is hidden before the perk is handed on.
                    it.onPerkClickListener = object : ThreeArgFunction {
                        override fun apply3(p1: Any?, p2: Any?, p3: Any?): Any? {
                            // PerksView hands on the tapped perk's index, its bounds and the perk.
                            val perk = p3 as Perk
                            hideList()
                            callback.invoke(perk.id, 2)
                            return Unit
                        }
                    }
                }
                view = null
            }

            3 -> {
                view = pager.findViewById<RecyclerView>(viewId).also {
                    if (recycler.selector.size() == 0) {
                        recycler.addItems(summonerSource.getSums())
                    }
                    it.layoutManager = createLayoutManager(context)
                }
                gridView = view
            }

            4 -> {
                view = pager.findViewById<RecyclerView>(viewId).also {
                    if (recycler.selector.size() == 0) {
                        val source = infoSource
                        // If the library isn't loaded, the return leaves setupPage itself, because
                        // also is inline. The page isn't marked visible, so a later call can still
                        // fill it. The load callback runs an IndexOrResetTask built with this
                        // position.
                        if (!source.loaded) {
                            libraryManager.loadTftLibraryIfNeeded { IndexOrResetTask(position, 1, this).get2() }
                            return
                        }
                        // Page 4 lists champions, then traits, then items, in that order.
                        recycler.addItems(source.champions)
                        recycler.addItems(source.traits)
                        recycler.addItems(source.itemsInfo)
                    }
                    it.layoutManager = createLayoutManager(context)
                }
                gridView = view
            }
        }
        // The adapter is compared by identity, so one that is already attached isn't set again.
        if (view != null && view.adapter !== pages[position]) {
            view.adapter = pages[position]
        }
        if (gridView != null) {
            // With a quality of 3 or more, the page fades in over 350 ms. Otherwise it is shown at
            // full alpha at once. Both paths mark the page as visible.
            val animDuration = if (animationQuality() >= 3) 350L else 0L
            if (animDuration > 0) {
                gridView.alpha = 0f
                gridView.animate().setDuration(animDuration).alpha(1f)
                visiblePages[position] = true
                return
            }
            gridView.alpha = 1f
        }
        visiblePages[position] = true
    }

    /**
     * Only page 0 is regrouped. The comparator is compared by identity, so passing the same
     * instance again does nothing. A new one clears the list and reapplies the filters under the
     * new order.
     */
    fun setGrouping(comparator: Comparator<LocalizedNameInfo?>?) {
        val firstTab = pages[0]
        if (firstTab.sortComparator !== comparator) {
            firstTab.sortComparator = comparator
            val selector = firstTab.selector
            // One batch, so the list sends a single combined change.
            selector.beginBatchedUpdates()
            selector.clear()
            firstTab.applyFilters()
            selector.endBatchedUpdates()
        }
    }

    fun showList(page: Int, force: Boolean) {
        // Returns early only when the page is already selected, the pager exists and force is
        // false. showList itself never changes selectedTab.
        if (selectedTab == page && isPagerReady && !force) return
        // The order matters: the pager and its adapter must exist before setupPage reads them, and
        // the page is filled before show fades the list in.
        initPager()
        setupPage(page)
        binding.viewPager.currentItem = page
        show()
    }

    fun updateFabVisibility() {
        val vp = binding.viewPager
        // On page 1 with the pager visible, the FAB gets the filter icon and a click bound to the
        // fragment's lifecycle, then showFab brings it up. Every other state calls hideFab.
        if (vp.visibility == View.VISIBLE && vp.currentItem == 1) {
            fabHelper.apply {
                setIconResource(R.drawable.ic_filter_list)
                val click = ClickDispatcher2(this@EncyclopediaTabsController, 27)
                bindToLifecycle(fragment, click)
                showFab()
            }
        } else {
            fabHelper.hideFab()
        }
    }

    fun syncState() {
        // Page 4 has no fragment mapped here. When the container holds some other fragment or
        // none, selectedTab keeps its value and listener doesn't run.
        val fragment = fragmentManager.findFragmentById(R.id.container)
        val page = when (fragment) {
            is ChampionInfoFragment -> 0
            is ItemInfoFragment -> 1
            is SummonerInfoFragment -> 3
            is PerksInfoFragment -> 2
            else -> selectedTab
        }
        if (page != selectedTab) {
            selectedTab = page
            listener.run()
        }
    }
    /** Collapses the search before back is handled. */
    fun prepareBack() {
        fragment.menuSearch?.collapseActionView()
    }

    /** Ends a running fade of the list at once, with the list shown. */
    fun finishListAnimation() {
        val vp = binding.viewPager
        // The list ends fully visible whichever fade was running, and both flags are cleared so
        // that show and hideList can run again.
        vp.animate().cancel()
        vp.visibility = View.VISIBLE
        vp.alpha = 1f
        showing = false
        hiding = false
        updateFabVisibility()
    }

    companion object {
        @JvmStatic
        fun createLayoutManager(context: Context): GridAutofitLayoutManager {
            return GridAutofitLayoutManager(context, DensityUtils.dpToPx(72f).toInt())
        }
    }
}
