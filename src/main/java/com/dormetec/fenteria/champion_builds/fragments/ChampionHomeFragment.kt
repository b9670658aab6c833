/*
 * Shows one champion's build page inside a tabbed parent fragment. onViewCreated wires up the
 * binding, the loading header, the banner controller and the favourite state. load then fills in
 * the stats, the role selector and the banners from cggData, and calls switchBuildView to draw
 * either the frequent build or the high-win build into one of two layouts. cggData, possibleRoles
 * and curBuild are lateinit and must be set before load or switchBuildView reads them;
 * createBuildConcentrate later reads curBuild back. A cached animation_quality preference decides
 * whether fades, circular reveals and the shared-element transition run, and onDestroyView removes
 * the listeners that onViewCreated registered.
 */
package com.dormetec.fenteria.champion_builds.fragments

import app.fetch.DispatchTask
import app.ui.AnimationCallbacks
import app.infographic.ViewHolderBinder
import services.AppServices
import app.platform.HostContext
import app.callbacks.ClickDispatcher
import app.callbacks.ActionFunction
import app.champions.ChampionInfo2
import colors.ColorUtils
import androidx.core.view.ViewCompat
import androidx.constraintlayout.widget.ConstraintSet
import app.settings.AppPreferences
import app.settings.ClickActionHandler
import app.ui.binding.ChampionHomeBinding
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import expand.ChampionHomeExpandListener
import app.build.ui.FavoritesStore
import app.champion.ui.ChampionBuildMenuCallback
import app.champion.ui.ChampionHomeClickListener
import app.champion.ui.RoleMenuClickListener
import app.champion.ui.ChampionHomeUpdater
import app.champion.ui.ClickHandler
import app.champion.ui.Refreshable
import app.champion.ui.BuildMenuClickListener
import app.champion.ui.StateObserver
import app.champion.ui.TabbedFragmentRefresher
import app.champion.ui.UpdateCheckCallback
import app.shape.LayoutHolder
import app.ui3.UiUtils
import common.ChampionImageLoader
import app.items.ItemDatabase
import models.HttpRequestBuilder
import androidx.core.content.ContextCompat
import android.widget.PopupMenu
import app.champion2.ChampionIdEntry
import app.scrape.cgg.ChampionStat
import app.build.SummonerSpellCache
import app.ui3.populateImageGrid
import app.ui3.DensityUtils
import viewholders.ChampionStatsViewHolder
import android.animation.Animator
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.mybuild.BuildSegment
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.LoadingView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.ReactiveImageView
import com.dormetec.fenteria.view.SkillSequenceView
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The superclass keeps the view binding: setBinding stores it in onCreateView, and requireBinding
 * and hasBinding read it in every later method.
 */
@AndroidEntryPoint
class ChampionHomeFragment : Hilt_ChampionHomeFragment<ChampionHomeBinding>(), DialogCallback, Refreshable {
    @Inject lateinit var itemLibrary: ItemDatabase
    @Inject lateinit var summonerLibrary: SummonerSpellCache
    @Inject lateinit var favouritesManager: FavoritesStore
    lateinit var cggData: CggData
    /**
     * Role entries offered for this champion. load shows a drop-down icon on the role text only
     * when there is more than one, and showRoleMenu adds one menu item per entry.
     */
    lateinit var possibleRoles: ArrayList<ChampionIdEntry>
    lateinit var championInfo: ChampionInfo2
    /**
     * Starts false and is set true after the first load finishes, so only the first reveal of the
     * header after loading is animated.
     */
    var hasAnimated = false

    /**
     * Created in onViewCreated from the scroll view. load returns at once while it is still null.
     */
    var views: ChampionStatsViewHolder? = null

    /**
     * One listener instance is shared by every item slot. switchBuildView stores each slot's item
     * id in the view tag before attaching it.
     */
    val itemClickListener =
        ChampionHomeClickListener(this,7)

    val perkClickListener =
        ViewHolderBinder(this, 8)

    /**
     * Index 0 holds the default build layout, which onViewCreated creates from the binding. Index
     * 1 holds the alternative layout, which switchBuildView inflates the first time view type 2 is
     * asked for. onDestroyView clears both.
     */
    val viewHolders = arrayOfNulls<LayoutHolder>(2)

    /**
     * Kept so that a reveal still running can be cancelled, with its listeners removed, before the
     * next switch starts a new one.
     */
    var revealAnimator: Animator? = null

    var bannerManager: ChampionBannerController? = null
    /**
     * Kept so that onDestroyView can remove the same instance from favouritesManager.pending.
     */
    var favouriteListener: DispatchTask? = null

    // 1 shows the default build layout, 2 the alternative one.
    var currentViewType = 1

    /**
     * Checks hasBinding first, so running it after the view is gone does nothing.
     */
    val loadListener = Runnable { if (hasBinding()) requireBinding().loadingView.showLoading() }

    /**
     * Added to the parent's updateCallbacks in onViewCreated and removed in onDestroyView. Using a
     * single instance makes the removal match.
     */
    val tabListener =
        UpdateCheckCallback(this, 0)

    /**
     * Set by every successful switchBuildView call, from either the freq* or the highWin* fields
     * of the current role data. createBuildConcentrate also reads it.
     */
    lateinit var curBuild: HttpRequestBuilder
    /**
     * Created in onCreate and used by switchBuildView to inflate the alternative build layout on
     * demand.
     */
    lateinit var inflater: LayoutInflater

    companion object {
        @JvmStatic
        fun showRoleMenu(
            context: HostContext,
            views: ChampionStatsViewHolder,
            fragment: ChampionHomeFragment,
            selectedRole: Int
        ) {
            // The popup is anchored to the role text view, so it opens next to the current role
            // name.
            val popup = PopupMenu(context, views.roleText as TextView)
            // Generated view ids are the menu item ids, so this map turns a clicked item back into
            // its role id. LinkedHashMap keeps the roles in the order of possibleRoles.
            val idToRole: MutableMap<Int, Int> = LinkedHashMap()
            for (entry in fragment.possibleRoles) {
                val menu = popup.menu
                val itemId = View.generateViewId()
                val roleId = entry.roleId
                val item = menu.add(R.id.roles_text, itemId, 0, fragment.getString(RoleUtils.getRoleNameRes(roleId)))
                item.setIcon(ContextCompat.getDrawable(context, RoleUtils.roleFromId(roleId).drawableRes))
                item.setIconTintList(ColorStateList.valueOf(ColorUtils.color(context, R.attr.color_on_surface)))
                idToRole[itemId] = roleId
                // Only the entry that matches selectedRole starts checked. If no entry matches,
                // nothing is checked.
                if (roleId == selectedRole) {
                    item.setChecked(true)
                }
            }
            // Makes the roles group exclusive, so the popup shows a single-choice list.
            popup.menu.setGroupCheckable(R.id.roles_text, true, true)
            // An item id missing from the map does nothing. Otherwise the chosen role id goes to
            // the parent's setCggSetting, which requires the parent to be a
            // ChampionTabbedFragment. Returning true marks the click as handled.
            popup.setOnMenuItemClickListener { idToRole[it.itemId]?.let { (fragment.parentFragment as ChampionTabbedFragment).setCggSetting(it) }; true }
            popup.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the fragment's context in onCreate, so it exists before switchBuildView needs
        // it for the alternative layout.
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is stored through setBinding before its root is returned, so requireBinding
        // works from onViewCreated on.
        return ChampionHomeBinding
            .inflate(inflater, container, false)
            .also(this::setBinding)
            .root
    }

    override fun onDestroyView() {
        // Unregisters the favourites and tab listeners before the view goes away, so neither one
        // calls back into a destroyed binding.
        favouritesManager.pending.remove(favouriteListener)
        (parentFragment as ChampionTabbedFragment).updateCallbacks.remove(tabListener)
        // Drops the animator and the banner controller. setLoadingState and showUpdateBanner
        // return early while bannerManager is null.
        revealAnimator = null
        bannerManager = null
        super.onDestroyView()
        // Clears both holders. The next view therefore gets a fresh default holder in
        // onViewCreated, and the alternative layout is inflated again on demand.
        for (i in viewHolders.indices) {
            viewHolders[i] = null
        }
    }

    override fun onDialogPositiveClick(
        dialog: ArgsFragment,
        tag: String?) {
        // Only a dialog tagged stale_dialog triggers a refresh, and only while the fragment is
        // still attached.
        if (tag == "stale_dialog" && isAdded) {
            val fragment = parentFragment as ChampionTabbedFragment
            // Posting with zero delay runs the refresher on the parent's handler after the current
            // message, not inside the dialog callback.
            fragment.mMainHandler.postDelayed(TabbedFragmentRefresher(fragment, true, false, false), 0)
        }
    }

    override fun onDialogNegativeClick(dialog: ArgsFragment,
        tag: String?) {}

    /**
     * Dismisses the dialog when it is present. A null dialog is ignored.
     */
    override fun onDialogNeutralClick(dialog: ArgsFragment?, tag: String?) {
        dialog?.dismiss()
    }

    override fun refresh() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing context is treated as a fatal state and not skipped.
        val context = context ?: throw RuntimeException("Context is null in onViewCreated")
        val fragment = parentFragment as ChampionTabbedFragment

        // Throws if the parent has no champion builds at this point.
        championInfo = fragment.championBuilds!!

        // The holder must exist before the observer is attached, because the observer receives it.
        val views = ChampionStatsViewHolder(requireBinding().scrollView)
        this.views = views
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. The cast
        // requires the context to be a HostContext.
        fragment.buildsViewModel.cggBuilds.observe(viewLifecycleOwner, StateObserver(this, context as HostContext, views, 0))

        viewHolders[0] = LayoutHolder(requireBinding().buildLayout.root as ConstraintLayout)

        // Must be created before setLoadingState. That method returns at once while bannerManager
        // is null, so calling it earlier would skip the loading header.
        bannerManager = ChampionBannerController(this, requireBinding().bannerContainer)

        val loadingView = requireBinding().loadingView
        loadingView.setOnRefreshClickListener(ClickActionHandler(this, 4, loadingView))

        // Puts the header into its loading state without animation until the first load completes.
        setLoadingState(true, false)

        // Reads animation_quality once and caches it. If the stored value can't be read as an int,
        // it is overwritten with 10 and 10 is used, so a bad preference falls back to the highest
        // quality. setLoadingState and switchBuildView repeat the same read.
        val animationQuality = AppPreferences.cachedAnimationQuality ?: run {
            val quality = try {
                AppPreferences.preferences.getInt("animation_quality", 10)
            } catch (e: Exception) {
                AppPreferences.preferences.edit().putInt("animation_quality", 10).apply()
                10
            }
            AppPreferences.cachedAnimationQuality = quality
            quality
        }
        val f17 = views.championImage as ChampionImageView
        // The shared-element transition name is set only at quality 10 or higher, so lower
        // settings get no shared transition for the champion image.
        if (animationQuality >= 10) {
            ViewCompat.setTransitionName(f17, fragment.sourceName)
        }
        ChampionImageLoader.loadChampionImage(f17, championInfo, ClickHandler(this, 2))

        // The listener is registered with the favourites store's pending list and kept in
        // favouriteListener for removal in onDestroyView.
        val listener = DispatchTask(views, 7, this)
        favouriteListener = listener
        favouritesManager.pending.add(listener)

        // The initial favourite and free flags come straight from the store and championInfo.
        f17.isFavorite = favouritesManager.isFavorite(championInfo.id)
        f17.setFree(championInfo.isFree)
        f17.setOnClickListener(ChampionHomeClickListener(this,4))
        val y = requireBinding()
        y.primaryBuildButton.setOnClickListener(ChampionHomeClickListener(this,5))
        val y1 = requireBinding()
        y1.secondaryBuildButton.setOnClickListener(ChampionHomeClickListener(this,6))
        // Returns without wiring the nav buttons if the fragment has no activity.
        setupNavButtons()

        // Registration comes last, after every view this fragment touches is set up, and then the
        // parent is told the content is ready.
        fragment.updateCallbacks.add(tabListener)
        fragment.onContentReady()
    }

    /**
     * Precondition: cggData and possibleRoles must be set, or reading these lateinit fields
     * throws. Returns silently if onViewCreated has not created the stats holder yet.
     */
    fun load(context: HostContext) {
        val views = views ?: return
        // Stale data makes the source button visible and tinted, and gives it and the data source
        // text the same click listener. Fresh data hides the button.
        if (cggData.isStale) {
            val m_ = ChampionHomeClickListener(this@ChampionHomeFragment,1)
            requireBinding().dataSourceText.setOnClickListener(m_)
            requireBinding().sourceButton.run {
                visibility = View.VISIBLE
                setOnClickListener(m_)
            }
            requireBinding().sourceButton.setColorFilter(
                ContextCompat.getColor(context, R.color.build_source_tint), PorterDuff.Mode.MULTIPLY)
        } else {
            requireBinding().sourceButton.visibility = View.GONE
        }

        val c1 = cggData.serverCggData.roles
        // When the roles map is missing or has no entry for the current role, this is false and
        // both build toggle buttons are hidden.
        val g0 = c1?.get(cggData.curRole)?.isReliable ?: false
        if (g0) {
            requireBinding().primaryBuildButton.visibility = View.VISIBLE
            requireBinding().secondaryBuildButton.visibility = View.VISIBLE
        } else {
            requireBinding().primaryBuildButton.visibility = View.GONE
            requireBinding().secondaryBuildButton.visibility = View.GONE
        }

        // Expects at least two stat rows. Fewer than two makes the indexing below throw.
        val list = cggData.getCurrentRoleData().getStatRows()
        (views.primaryStatText as TextView).text = (list[0] as ChampionStat).value
        (views.secondaryStatText as TextView).text = (list[1] as ChampionStat).value

        (views.primaryStatButton as Button).setOnClickListener(ChampionHomeClickListener(this@ChampionHomeFragment,2))
        (views.secondaryStatButton as Button).setOnClickListener(ChampionHomeClickListener(this@ChampionHomeFragment,3))

        val data5 = cggData.getCurrentRoleData()
        val size = possibleRoles.size
        val view = views.roleHintText as TextView
        val view1 = views.roleText as TextView
        // For example, with three possible roles the role text gets a drop-down icon and the hint
        // gets 16dp of end padding. With one role the icon is removed and the padding is left
        // unchanged.
        if (size > 1) {
            view1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_role_dropdown, 0)
            view.setPaddingRelative(0, 0, DensityUtils.dpToPx(16f).toInt(), 0)
        } else {
            view1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        val i1 = cggData.curRole
        view1.text = getString(RoleUtils.getRoleNameRes(i1))
        // Both the role text and the hint open the role menu for the current role; the last
        // constructor argument is 0 for one and 1 for the other.
        view1.setOnClickListener(RoleMenuClickListener(context, views, this@ChampionHomeFragment, i1, 0))
        view.setOnClickListener(RoleMenuClickListener(context, views, this@ChampionHomeFragment, i1, 1))

        val d_ = bannerManager
        if (d_ != null) {
            // The banner shows when the data version is lower than the version from AppServices,
            // for example data 12 against app 13. That call throws if AppServices has no version.
            val a1 = cggData.serverCggData.version
            val m1 = AppServices.get().version!!
            if (a1 < m1) {
                d_.bannerText = getString(R.string.outdated_build_banner, a1.toString())
                val type = BannerType.OUTDATED_BUILD_BANNER
                val queue = d_.banners
                // The outdated banner is queued only once. When it is already present, load
                // changes only the banner text.
                if (!queue.contains(type)) {
                    queue.add(type)
                    d_.updateBanner(false)
                }
            } else {
                d_.removeBanner(
                    BannerType.OUTDATED_BUILD_BANNER, false)
            }
        }
        // Redraws with the view type already chosen, so reloading for a new role keeps the current
        // frequent or high-win choice.
        switchBuildView(0, currentViewType)

        showUpdateBanner()

        // lifecycleScope belongs to the fragment, not its view, so the block can run after the
        // view is destroyed. The isAdded and hasBinding check guards against that before the
        // loading state ends.
        lifecycleScope.launch {
            delay(150)
            withContext(Dispatchers.Main) {
                if (isAdded && hasBinding()) {
                    setLoadingState(false, !hasAnimated)
                    hasAnimated = true
                }
            }
        }
    }

    fun setupNavButtons() {
        val activity: FragmentActivity = activity ?: return
        // One menu callback instance is shared by both nav buttons; the last constructor argument
        // is 1 for the primary button and 0 for the secondary.
        val q = ChampionBuildMenuCallback(this)
        val y = requireBinding()
        y.navButtonPrimary.let {
            it.setOnClickListener(
                BuildMenuClickListener(this, activity, q,
                1)
            )
        }
        val y1 = requireBinding()
        y1.navButtonSecondary.let {
            it.setOnClickListener(
                BuildMenuClickListener(this, activity, q,
                0)
            )
        }
    }

    /**
     * Returns early while bannerManager is null. Children with id title_loading are never touched,
     * so the loading title keeps its own state. Animated paths need allowAnimations and a quality
     * of at least 3.
     */
    fun setLoadingState(isLoading: Boolean, allowAnimations: Boolean) {
        val d_ = bannerManager ?: return
        val e = requireBinding().headerLayout
        if (allowAnimations) {
            val animationQuality = AppPreferences.cachedAnimationQuality ?: run {
                val quality = try {
                    AppPreferences.preferences.getInt("animation_quality", 10)
                } catch (e1: Exception) {
                    AppPreferences.preferences.edit().putInt("animation_quality", 10).apply()
                    10
                }
                AppPreferences.cachedAnimationQuality = quality
                quality
            }
            if (animationQuality >= 3) {
                if (isLoading) {
                    // Animated loading: every other header child is hidden and fades to alpha 0
                    // over 300ms. The loading view is shown, and the outdated banner is removed
                    // with its flag set to true.
                    for (i2 in 0 until e.childCount) {
                        val childAt = e.getChildAt(i2) ?: throw IndexOutOfBoundsException()
                        if (childAt.id != R.id.title_loading) {
                            childAt.visibility = View.INVISIBLE
                            childAt.animate().setDuration(300).alpha(0f)
                        }
                    }
                    requireBinding().loadingView.showLoading()
                    d_.removeBanner(
                        BannerType.OUTDATED_BUILD_BANNER, true)
                    return
                }
                // Animated finish: children start at alpha 0, become visible and fade to 1 over
                // 300ms.
                for (i2 in 0 until e.childCount) {
                    val childAt = e.getChildAt(i2) ?: throw IndexOutOfBoundsException()
                    if (childAt.id != R.id.title_loading) {
                        childAt.alpha = 0f
                        childAt.visibility = View.VISIBLE
                        childAt.animate().setDuration(300).alpha(1f)
                    }
                }
                LoadingView.applyAnimationQuality(requireBinding().loadingView, 3)
                return
            }
        }
        // Without animation, running animations are cancelled and alpha is reset to 1 first, so a
        // fade left from an animated call can't leave a child half transparent.
        for (i2 in 0 until e.childCount) {
            val childAt = e.getChildAt(i2) ?: throw IndexOutOfBoundsException()
            if (childAt.id == R.id.title_loading) continue
            childAt.clearAnimation()
            childAt.animate().cancel()
            childAt.alpha = 1f
            childAt.animate().setDuration(300).alpha(1f)
            childAt.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        }
        if (isLoading) {
            requireBinding().loadingView.showLoading()
            d_.removeBanner(
                BannerType.OUTDATED_BUILD_BANNER, false)
        } else {
            LoadingView.applyAnimationQuality(requireBinding().loadingView, 3)
        }
    }

    // x is the horizontal center of the reveal animation, y the view type to show.
    fun switchBuildView(x: Int, y: Int) {
        // Does nothing once the fragment is detached or has no view, so a posted retry that
        // arrives late is harmless.
        if (!isAdded || view == null) return
        val context = context ?: return

        val holder: LayoutHolder

        // Type 1 draws from the freq* fields into the default holder. Type 2 draws from the
        // highWin* fields into the alternative holder. Any other value throws. Missing item or
        // rune lists become empty lists.
        when (y) {
            1 -> {
                val data = cggData.getCurrentRoleData()
                curBuild = HttpRequestBuilder(
                    data.freqSumKeys, data.freqItemIds ?: emptyList(), data.freqRuneIds ?: emptyList(),
                    data.freqSkillSeq, data.freqMasteryIds)
                holder = checkNotNull(viewHolders[0])
            }
            2 -> {
                val altHolder = viewHolders[1]
                // On the first type-2 request the alternative layout is inflated, added invisible
                // and the method returns. Later calls find viewHolders[1] set and go past this
                // branch.
                if (altHolder == null) {
                    val view = inflater.inflate(R.layout.champion_home_build_alt, requireBinding().buildContainer, false) as ConstraintLayout
                    viewHolders[1] = LayoutHolder(view)
                    view.visibility = View.INVISIBLE
                    requireBinding().buildContainer.addView(view)
                    // Switches again once the newly added layout has been laid out.
                    val run = ChampionHomeUpdater(this, x, y)
                    requireBinding().buildContainer.post(run)
                    return
                }
                holder = altHolder
                val data = cggData.getCurrentRoleData().let {
                    val list1 = it.highWinItemIds ?: emptyList()
                    val list3 = it.highWinRuneIds ?: emptyList()
                    val list4 = it.highWinMasteryIds
                    HttpRequestBuilder(
                        it.highWinSumKeys, list1, list3, it.highWinSkillSeq, list4)
                }
                curBuild = data
            }
            else -> throw RuntimeException("Unsupported view type.")
        }

        // Records the type only after a holder is ready. An early return above therefore leaves
        // the previous type in place.
        currentViewType = y
        // Ends up holding the last holder whose root is visible. It stays null on the first draw,
        // and that case chooses between reveal and plain swap below.
        var v1 = null as LayoutHolder?
        for (v in viewHolders) v?.run {
            if ((root as ConstraintLayout).visibility == View.VISIBLE) v1 = this
        }

        // The button for the shown type is drawn at full alpha and the other at half alpha.
        if (y == 1) {
            requireBinding().primaryBuildButton.alpha = 1f
            requireBinding().secondaryBuildButton.alpha = 0.5f
        } else {
            requireBinding().primaryBuildButton.alpha = 0.5f
            requireBinding().secondaryBuildButton.alpha = 1f
        }

        val a1 = holder.root as ConstraintLayout
        if (v1 != null) {
            a1.bringToFront()
            // The reveal radius is the larger side of the target layout. A 1080 by 600 layout, for
            // example, gets a 1080 pixel radius from center (x, 0), which covers the whole layout.
            val f = a1.let {
                val width = it.width
                val height = it.height
                (if (width < height) height else width).toFloat()
            }
            val animator = revealAnimator
            if (animator != null && animator.isRunning) {
                revealAnimator?.removeAllListeners()
                revealAnimator?.cancel()
            }
            val animationQuality = AppPreferences.cachedAnimationQuality ?: run {
                val quality = try {
                    AppPreferences.preferences.getInt("animation_quality", 10)
                } catch (e: Exception) {
                    AppPreferences.preferences.edit().putInt("animation_quality", 10).apply()
                    10
                }
                AppPreferences.cachedAnimationQuality = quality
                quality
            }
            // The circular reveal runs only at quality 10 or higher. Below that the target holder
            // is shown and the other is hidden at once.
            if (animationQuality >= 10) {
                val animator1 = ViewAnimationUtils.createCircularReveal(a1, x, 0, 0f, f)
                a1.visibility = View.VISIBLE
                animator1.setDuration(300).addListener(AnimationCallbacks(this, 5, holder))
                animator1.start()
                revealAnimator = animator1
            } else {
                for (v in viewHolders) v?.run {
                    (root as ConstraintLayout).visibility = if (this !== holder) View.INVISIBLE else View.VISIBLE
                }
            }
        } else {
            // First draw: nothing was visible, so every holder is hidden and only the target is
            // shown, without animation.
            for (v in viewHolders) if (v != null) (v.root as ConstraintLayout).visibility = View.INVISIBLE
            a1.visibility = View.VISIBLE
        }

        // Item slots are filled up to the smaller of the item count and the slot count. Six items
        // in five slots, for example, fill all five. Slots left over get the empty-slot image and
        // lose their listener. With no items at all, the title shows the no-items text.
        val r = curBuild.items as List<*>
        var size = r.size
        val b = holder.rowImages as Array<ImageView>
        if (size > b.size) size = b.size
        val h = holder.title as TextView
        if (size == 0) {
            h.visibility = View.VISIBLE
            h.setText(R.string.no_items_build)
            for (i in 0 until b.size) {
                b[i].setImageResource(R.drawable.ic_item_empty_slot)
                b[i].setOnClickListener(null)
            }
        } else {
            h.visibility = View.INVISIBLE
            for (i in 0 until size) {
                val b_ = itemLibrary.getItem((r[i] as Number).toInt())
                UiUtils.loadImage(b[i], b_, ActionFunction(17))
                // The tag keeps the raw item id for the shared itemClickListener.
                b[i].tag = r[i]
                b[i].setOnClickListener(itemClickListener)
            }
            for (i in size until b.size) {
                b[i].setImageResource(R.drawable.ic_item_empty_slot)
                b[i].setOnClickListener(null)
            }
        }

        (curBuild.summonerKeys as Array<String>?)?.run {
            var i = 0
            for (s1 in this) {
                val o_ = summonerLibrary.getSumByKey(s1)
                val c = holder.extraImages as Array<ImageView>
                UiUtils.loadImage(c[i], o_, ActionFunction(8))
                if (o_ != null) {
                    c[i].setOnClickListener(ClickDispatcher(o_, 12, this@ChampionHomeFragment))
                } else {
                    c[i].setOnClickListener(null)
                }
                i++
            }
        }

        val j0_ = childFragmentManager
        populateImageGrid(
            context, itemLibrary, holder.container as ViewGroup,
            curBuild.startingItems, j0_, -1, 0)
        val situationalItems = cggData.getCurrentRoleData().freqSpellIds ?: emptyList()
        val i1_ = ColorUtils.color(context, R.attr.colorSecondary4)
        val lastItems = curBuild.items.takeLast(2)
        // Situational items are freqSpellIds plus the last two build items, with duplicates
        // removed, minus the first four build items. Situational [1,2,3] with items [10..15], for
        // example, gives [1,2,3,14,15].
        val listExBuild = (situationalItems + lastItems).distinct() -
                curBuild.items.take(4).toSet()
        populateImageGrid(
            context, itemLibrary, holder.panel as ViewGroup, listExBuild,
            childFragmentManager,
            resources.getDimensionPixelSize(R.dimen.situational_item_size),
            DensityUtils.dpToPx(4f).toInt())
        // Tinting starts at child index items.size minus 4, clamped at 0. With six items, children
        // from index 2 onward get the colorSecondary4 background.
        var start = (curBuild.items as List<*>).size - 4
        if (start < 0) start = 0
        val j = holder.panel as ViewGroup
        val childCount = j.childCount
        for (i in start until childCount) {
            (j.getChildAt(i) as ReactiveImageView).setBackgroundColor(i1_)
        }

        (holder.scroller as HorizontalScrollView).isHorizontalScrollBarEnabled = false

        (holder.skillSequence as SkillSequenceView).setSkillSequence(curBuild.skillOrder as IntArray?)
        val list2b = curBuild.payload as List<Int>?
        val g = holder.subtitle as TextView
        val f = holder.perks as PerksView
        // An empty or missing rune list dims the perks view to 0.4 alpha, clears it and shows the
        // no-runes text. The perk listener is attached in both cases.
        if (list2b.isNullOrEmpty()) {
            g.setText(R.string.no_runes_build)
            g.visibility = View.VISIBLE
            f.alpha = 0.4f
            f.setPerkBuild(null as IntArray?)
            f.setOnPerkClickListener(perkClickListener)
        } else {
            g.visibility = View.GONE
            f.alpha = 1f
            f.setPerkBuild(list2b)
            f.setOnPerkClickListener(perkClickListener)
        }

        val i = holder.button as Button
        // The expand listener is attached once per holder. Its start constraints are cloned from
        // the layout at the time of the first draw, and its end constraints come from the
        // champion_home_build_expanded layout.
        if (!i.hasOnClickListeners()) {
            val listener2 = ConstraintSet()
            listener2.clone(a1)
            val listener3 = ConstraintSet()
            listener3.load(context, R.layout.champion_home_build_expanded)
            val bV = Ref.BooleanRef()
            i.setOnClickListener(ChampionHomeExpandListener(this, holder, bV, listener2, listener3, 1))
        }
    }

    fun showUpdateBanner() {
        // Needs the fragment attached and bannerManager set, and the parent must be a
        // ChampionTabbedFragment.
        if (!isAdded) return

        val banners = bannerManager ?: return

        if ((parentFragment as ChampionTabbedFragment).updateAvailable) {
            val type = BannerType.UPDATE_AVAILABLE_BANNER
            val queue = banners.banners
            // The banner is queued, and the analytics event logged, only when the banner is not
            // already in the queue, so repeated calls log the event once.
            if (!queue.contains(type)) {
                queue.add(type)
                banners.updateBanner(true)
                val instance = FirebaseAnalytics.getInstance(requireContext())
                val bundle = Bundle()
                bundle.putInt("cur_version", 809)
                instance.logEvent("sun_banner_shown", bundle)
            }
        } else {
            banners.removeBanner(BannerType.UPDATE_AVAILABLE_BANNER, true)
        }
    }

    /**
     * Each banner type carries a fixed priority number, which the banner controller receives
     * through the queued type.
     */
    enum class BannerType(val priority: Int) {
        OUTDATED_BUILD_BANNER(0),
        UPDATE_AVAILABLE_BANNER(1)
    }

    /**
     * The notes text follows currentViewType, not the build passed in. Call it after
     * switchBuildView has set the type that matches that build.
     */
    fun createBuildConcentrate(i_: HttpRequestBuilder, role: Role): BuildConcentrate {
        val builder = BuildConcentrate.Builder(itemLibrary)
        builder.setBuildNotes(
            if (currentViewType == 1)
                getString(R.string.build_notes_most_frequent)
            else
                getString(R.string.build_notes_highest_win_rate)
        )
        builder.setChampionId(championInfo.id)

        // Summoner keys the library can't resolve are dropped. A missing key array gives an empty
        // spell list.
        builder.setSummonerSpells(
            (i_.summonerKeys as Array<String>?)?.mapNotNull { summonerLibrary.getSumByKey(it)?.itemId }?.toIntArray()
                ?: intArrayOf())
        builder.addTaggedSegment(i_.startingItems, BuildSegment.Tag.STARTING_ITEMS)

        // Core items are added with no tag, after the starting items.
        builder.addTaggedSegment(i_.items)
        val bV = cggData.getCurrentRoleData().freqSpellIds

        // The situational segment is added only when freqSpellIds exists. It is the union of those
        // ids and the items in curBuild, the build switchBuildView last drew.
        if (bV != null) {
            val set = bV.toSet()
            builder.addTaggedSegment((set + curBuild.items.toSet()).toList(),
                BuildSegment.Tag.SITUATIONAL, "OI")
        }

        builder.setSkillSequence(i_.skillOrder)
        builder.setPerks(i_.payload as List<Int>?)

        // Each concrete role maps to a build type. Role.NONE sets a null build type.
        val type = when (role) {
            Role.TOP -> BuildConcentrate.BuildType.TOP
            Role.JUNGLE -> BuildConcentrate.BuildType.JUNGLE
            Role.MID -> BuildConcentrate.BuildType.MID
            Role.BOT -> BuildConcentrate.BuildType.BOT
            Role.SUPPORT -> BuildConcentrate.BuildType.SUP
            Role.NONE -> null
        }
        builder.setBuildType(type)
        return builder.build()
    }
}
