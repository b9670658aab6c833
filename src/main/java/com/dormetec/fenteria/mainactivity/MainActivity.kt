/*
 * Hosts the app's single navigation screen. onCreate builds the view binding by hand from
 * activity_main, then wires up the toolbar, search bar, FAB, ad container, billing client, the
 * drawer, bottom bar and rail, and window-inset handling, and finally starts a startup state
 * machine. Window insets go from the root view's listener into insetsHolder, whose LiveData
 * observer stores them in systemInsets and calls applyWindowInsets to re-margin the content,
 * drawer, rail and scrims. advanceStartupState walks from a new-install, update or regular start
 * state through the privacy, game-picker, menu-hint or update-notes steps, calling itself again
 * for steps with nothing to show. onResume and onPause pair up listener registration, ad provider
 * resume and pause, purchase sync and update checks.
 */
package com.dormetec.fenteria.mainactivity

import ads.AdBanner
import ads.AdContainerController
import ads.BannerAdProvider
import ads.ConsentCallback
import ads.NativeAdProvider
import billing.BillingStateListener
import common.InsetsHolder
import app.ui.listeners.InterstitialHolder
import consent.ConsentError
import app.ui3.ActivityHost
import app.ui3.ActivityInsets
import core.InsetsController
import core.InsetsOwner
import app.ui.binding.MainScreenBinding
import databinding.SystemBarsBinding
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import app.ui.FabController
import fab.FabControllerHost
import components.ComponentManagerOwner
import gestures.GestureRegionManager
import gestures.GestureRegions
import app.util3.MathUtils
import main.AaaListener
import main.ActivityRunnable
import main.AppBarListener
import main.FragmentListener
import app.main.LayoutUpdater
import app.main.NavBarController
import app.main.NavMenuItemClickListener
import app.main.ShowAdsTask
import app.ui2.BackPressCallback
import com.dormetec.fenteria.activity.PurchaseUpdateListener
import com.dormetec.fenteria.activity.MainActivityViewModel
import app.ui3.ValueResult
import app.ui3.UpdateScheduler
import app.champion.ui.UpdateCheckCallback
import app.dialogs.VersionDialogFragment
import androidx.core.os.bundleOf
import repository.DataRepository
import search.SearchBarController
import app.settings.NavBarPrefs
import app.settings.AppPreferences
import app.util3.AppUtils
import uiutils.DialogUtils
import app.image.ImageUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.dormetec.fenteria.R
import com.dormetec.fenteria.aaa.AaaManager
import com.dormetec.fenteria.aaa.BannerStyle
import com.dormetec.fenteria.activity.MainActivityStateManager.MainActivityState
import com.dormetec.fenteria.prefs.PickWhichGameDialogFragment
import com.dormetec.fenteria.prefs.PreferenceActivity
import com.dormetec.fenteria.view.AdContainer
import com.discord.panels.OverlappingPanelsLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.navigationrail.NavigationRailView
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.hootsuite.nachos.NachoTextView
import dagger.hilt.android.AndroidEntryPoint
import android.animation.LayoutTransition
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewbinding.ViewBindings
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Objects
import java.util.concurrent.CountDownLatch

/**
 * The main navigation activity
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), DialogCallback,
    FabControllerHost,
    ComponentManagerOwner,
    ActivityHost, InsetsOwner {

    /**
     * Receives the root view's window insets through registerInsetsHandler and publishes them via
     * insetsLiveData; the observer in onCreate copies each value into systemInsets and lays out
     * again.
     */
    private val insetsHolder = InsetsHolder()

    /**
     * Lazy because the fragment exists only after setContentView in onCreate; an earlier lookup
     * finds nothing and the cast throws.
     */
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    }

    /**
     * Assigned in onCreate from views found one by one; every method that reads binding assumes
     * onCreate has already run.
     */
    lateinit var binding: MainScreenBinding

    private lateinit var toolbar: MaterialToolbar

    /**
     * The toolbar's first TextView child, found in onCreate; it stays null when there is none, and
     * setUpActionBar's alpha reset is then skipped.
     */
    private var titleView: TextView? = null

    lateinit var tabLayout: TabLayout

    override lateinit var fabController: FabController

    /**
     * Set only when the legacy navigation style preference is on; applyWindowInsets subtracts its
     * height from the content margin while the keyboard covers the bottom inset.
     */
    var bottomNavigationView: BottomNavigationView? = null

    /**
     * All zeros until the first insets arrive; applyWindowInsets, adjustToolbarMargins and
     * hideActionBar read it.
     */
    var systemInsets = ActivityInsets(0, 0, 0, 0, 0, 0, 0)

    lateinit var adViewContainerController: AdContainerController

    lateinit var sharedPreferences: SharedPreferences

    private lateinit var aaaManager: AaaManager

    lateinit var billingClient: BillingClient

    /**
     * Created with a count of 1 in onResume just before the billing connection starts; the
     * coroutine there waits on it off the main thread and runs makeNetworkCalls only once the
     * count reaches zero.
     */
    var networkCallsCountdownLatch: CountDownLatch? = null

    /**
     * The waiting sync coroutine. onPause cancels it, and so does onResume before it launches a
     * new one.
     */
    private var networkCallsJob: Job? = null

    /**
     * Re-read on each onResume as the negation of the bypass_ads preference; it is true before the
     * first resume.
     */
    var adsEnabled = true

    var insetsController: InsetsController? = null

    /**
     * Created in onCreate around the toolbar; hideSearch and showSearch call it null-safely.
     */
    var searchController: SearchBarController? = null
        private set

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var updateChecker: UpdateScheduler

    /**
     * Handed to updateChecker.checkForUpdate in onResume when the update-check preference is on.
     */
    private val onUpdateFilter = UpdateCheckCallback(this, UpdateCheckCallback.ACTION_UPDATE_MAIN)

    /**
     * Null until onCreate builds it, so applyWindowInsets, refreshNavigation and onResume reach it
     * null-safely.
     */
    private var navigationController: NavBarController? = null
    /** The nav bar's controller; screens set its stateHolder to guard leaving them (TftBuildDetailsFragment). */
    val navBarController: NavBarController? get() = navigationController

    /**
     * Registered in onCreate and unregistered in onDestroy. SharedPreferences holds change
     * listeners weakly, so this field keeps the listener alive while it is registered.
     */
    private val preferenceChangeListener = ContextListenerImpl(this)

    /**
     * Added to aaaManager's listeners in onResume and removed in onPause, so it receives updates
     * only while the activity is resumed.
     */
    private val aaaListener = AaaListener(this)

    /**
     * Created in onCreate with a fixed ad unit id and exposed read-only as interstitialHolder.
     */
    private var adView: InterstitialHolder? = null
    val interstitialHolder: InterstitialHolder? get() = adView

    val deferredRunnable = ActivityRunnable(this, 1)

    var lastAnimatorType = 0

    /** The last value LayoutUpdater(this, 1) was handed. */
    var unusedCounter = 0

    var dataRepository: DataRepository? = null

    /**
     * Anonymous holder for the current MainActivityState. It is typed Any, so advanceStartupState
     * casts it back. It starts as STATIC, and onCreate replaces it with one of the three start
     * states before calling advanceStartupState.
     */
    private val startupStateManager = object { var payload: Any? = null }.apply {
        payload = MainActivityState.STATIC
    }

    /**
     * Starts at 0. applyWindowInsets writes it only when the top inset actually changes, so
     * observers are not notified again for an equal value.
     */
    val pendingInsetTop = MutableLiveData(0)

    val pendingInsetBottom = MutableLiveData(0)

    /**
     * Decodes shared build links for handleDeepLink and publishes the outcome through buildResult,
     * which onCreate observes.
     */
    private val viewModel by viewModels<MainActivityViewModel>()

    /**
     * Binding for the system_bars overlay. It is inflated the first time applyWindowInsets runs on
     * an old API level with a navigation bar, and reused afterwards.
     */
    private var bottomFragment: SystemBarsBinding? = null

    val navController: NavController by lazy { navHostFragment.navController }

    /**
     * Shared registry of gesture regions. onResume passes its regions to the panels layout and
     * starts listening; onPause stops listening.
     */
    private val gestureManager: GestureRegionManager = GestureRegions.getManager()

    /**
     * Guards showSearch and hideSearch so that each acts only on a real change and returns false
     * otherwise.
     */
    private var isSearchMode = false

    /** Whether the search bar is showing, as the list pages ask it. */
    val searchActive: Boolean get() = isSearchMode

    /**
     * Injected by Hilt when super.onCreate runs and then passed to NavBarController, so it must
     * not be read before that point.
     */
    @Inject
    lateinit var preferences: NavBarPrefs

    val contentLayout: LinearLayout
        get() = binding.bottomLayout

    // Cached animation quality, read from the preferences on first use.
    private fun animationQuality(): Int {
        // The value is cached in AppPreferences after the first read. If reading as an int
        // fails, 10 is stored and used instead. Callers animate only when the value is 3 or higher
        // and otherwise jump straight to the end state.
        val cached = AppPreferences.animationQuality
        if (cached != null) {
            return cached
        }
        val quality = try {
            AppPreferences.preferences.getInt("animation_quality", 10)
        } catch (e: Exception) {
            // A stored value of another type makes getInt throw; overwriting it with 10 keeps
            // later reads from failing the same way.
            AppPreferences.preferences.edit().putInt("animation_quality", 10).apply()
            10
        }
        AppPreferences.animationQuality = quality
        return quality
    }

    /**
     * Returns false when search is not showing. Otherwise it collapses any action view, puts the
     * drawer toggle back in place of the back arrow, hides the search bar, and returns true to
     * tell the caller it closed something.
     */
    fun hideSearch(): Boolean {
        if (!isSearchMode) {
            return false
        }
        isSearchMode = false
        getToolbar().collapseActionView()
        setUpNavigation(false)
        searchController?.hide()
        return true
    }

    /**
     * Mirror of hideSearch. It returns false when search is already showing; otherwise it switches
     * the toolbar to a back arrow, sets the champions hint and shows the search bar with the
     * caller's watcher, returning true.
     */
    fun showSearch(textWatcher: TextWatcher): Boolean {
        if (isSearchMode) {
            return false
        }
        isSearchMode = true
        getToolbar().collapseActionView()
        showUpButton()
        searchController?.chipTextView?.setHint(R.string.search_champions_hint)
        searchController?.show(textWatcher, true)
        return true
    }

    fun handleDeepLink(intent: Intent) {
        val deepLinkEnum = intent.getStringExtra("deep_link_dst")?.let {
            // valueOf throws for a name that is not in the enum; the catch logs it and yields
            // null, so such an intent falls through to doing nothing.
            try {
                DestinationScreen.valueOf(it)
            } catch (e: Exception) {
                Log.e("MainActivity", "", e)
                null
            }
        }
        // Both ids default to -1 when the extra is absent and are passed on without a check.
        val championId = intent.getIntExtra("champion_id", -1)
        val fragmentId = intent.getIntExtra("fragment_id", -1)
        val data = intent.data

        if (data != null && data.scheme == "fenteria" && data.host == "build") {
            val path = data.path
            if (path != null && path.startsWith("/")) {
                data.path?.let {
                    viewModel.decodeFenteriaData(it.substring(1))
                }
            }
        } else if (data != null && data.host == "planner.example" && data.path == "/lolplanner.html") {
            val query = data.query
            // Example: the query build=XYZ yields XYZ, because the build= prefix is 6 characters
            // long.
            if (query != null && query.startsWith("build=")) {
                data.query?.let {
                    viewModel.decodeFenteriaData(it.substring(6))
                }
            }
        } else if (deepLinkEnum != null) {
            when (deepLinkEnum) {
                DestinationScreen.CHAMPION_SKINS -> {
                    val args = Bundle()
                    args.putInt("champion_id", championId)
                    navController.navigate(
                        R.id.action_championList_to_viewSkins,
                        args
                    )
                }
                DestinationScreen.PREFERENCES -> {
                    val preferenceIntent = Intent(
                        this,
                        PreferenceActivity::class.java
                    )
                    startActivity(preferenceIntent)
                }
                // Navigates straight to the fragment_id extra; without that extra the id is -1.
                DestinationScreen.CUSTOM_DESTINATION -> navController.navigate(
                    fragmentId, null, null, null
                )
            }

            // Removes the extra from the activity's current intent, which at creation is the same
            // intent passed in. A recreated activity therefore does not replay the destination.
            this.intent.removeExtra("deep_link_dst")
        }
    }

    /**
     * Moves the startup state one step and then acts on the new state. Steps with nothing to show
     * call it again at once, so a single call runs until a step that waits for the user, or until
     * STATIC. Traced for a new install: STARTUP_NEW_INSTALL becomes
     * CHECK_PRIVACY_POLICY_NEW_INSTALL, which recurses to SHOW_PICK_WHICH_GAME_PICKER. That step
     * stops at the dialog when no game layout is stored, and the next call moves on to SHOW_MENU.
     */
    fun advanceStartupState() {
        val newState = when (startupStateManager.payload as MainActivityState) {
            MainActivityState.STARTUP_NEW_INSTALL -> MainActivityState.CHECK_PRIVACY_POLICY_NEW_INSTALL
            MainActivityState.CHECK_PRIVACY_POLICY_NEW_INSTALL -> MainActivityState.SHOW_PICK_WHICH_GAME_PICKER
            MainActivityState.SHOW_PICK_WHICH_GAME_PICKER -> MainActivityState.SHOW_MENU
            MainActivityState.SHOW_MENU -> MainActivityState.STATIC
            MainActivityState.STATIC -> MainActivityState.STATIC
            MainActivityState.STARTUP_REGULAR -> MainActivityState.CHECK_PRIVACY_POLICY
            MainActivityState.CHECK_PRIVACY_POLICY -> MainActivityState.SHOW_MENU
            MainActivityState.STARTUP_VERSION_UPDATE -> MainActivityState.SHOW_UPDATE_NOTES
            MainActivityState.SHOW_UPDATE_NOTES -> MainActivityState.STATIC
        }

        startupStateManager.payload = newState

        when (newState) {
            MainActivityState.STARTUP_NEW_INSTALL -> advanceStartupState()
            MainActivityState.STARTUP_VERSION_UPDATE -> advanceStartupState()
            MainActivityState.STARTUP_REGULAR -> advanceStartupState()

            MainActivityState.SHOW_PICK_WHICH_GAME_PICKER -> {
                // A stored which_game_layout means the game was picked earlier, so the picker is
                // skipped and the state moves on.
                if (sharedPreferences.contains("which_game_layout")) {
                    advanceStartupState()
                } else {
                    val trigger = PickWhichGameDialogFragment.Trigger.OTHER
                    val fragment = PickWhichGameDialogFragment()
                    val args = Bundle()
                    args.putString("ARG_TRIGGER", trigger.name)
                    fragment.arguments = args
                    // The state stays SHOW_PICK_WHICH_GAME_PICKER until advanceStartupState is
                    // called again, which then moves it to SHOW_MENU.
                    fragment.show(
                        supportFragmentManager,
                        "PICKER"
                    )
                }
            }

            MainActivityState.CHECK_PRIVACY_POLICY_NEW_INSTALL,
            MainActivityState.CHECK_PRIVACY_POLICY -> advanceStartupState()

            MainActivityState.SHOW_MENU -> {
                // Records preference version 809. The next launch then reads neither 0 (new
                // install) nor a value below 809 (update) and starts as STARTUP_REGULAR.
                AppPreferences.preferences.edit().putInt("pref_version", 809).apply()

                // The drawer is opened for the user only while key_has_seen_menu_hint is still
                // false.
                if (!AppPreferences.preferences.getBoolean("key_has_seen_menu_hint", false)) {
                    lifecycleScope.launch {
                        binding.overlappingPanels.openStartPanel()
                        handleNextState()
                    }
                }
            }
            MainActivityState.SHOW_UPDATE_NOTES -> {
                // Locks the start panel closed while the update notes are shown;
                // selectFirstMenuItem unlocks it again.
                binding.root.setStartPanelLockState(OverlappingPanelsLayout.LockState.CLOSE)
                val bundle = Bundle()
                navController.navigate(
                    R.id.action_championList_to_updateFragment,
                    bundle
                )
            }
            MainActivityState.STATIC -> {
                // do nothing
            }
        }
    }

    /** The champion page's search results: a list in the bottom container, made on first use. */
    val appSupport = lazy { androidx.recyclerview.widget.RecyclerView(this).also { binding.bottomContainer.addView(it) } }

    /**
     * Fades the bottom container out over 240 ms and marks it INVISIBLE when the fade ends, or
     * does both at once at low animation quality. A container that is already INVISIBLE returns
     * early.
     */
    fun hideBottomContainer() {
        if (binding.bottomContainer.visibility == View.INVISIBLE) {
            return
        }

        // Cancels any running animation so that its end action or target alpha does not fight the
        // new fade.
        binding.bottomContainer.animate().cancel()

        if (animationQuality() >= 3) {
            ViewCompat.animate(binding.bottomContainer)
                .withEndAction { binding.bottomContainer.visibility = View.INVISIBLE }
                .setDuration(240L)
                .alpha(0f)
        } else {
            binding.bottomContainer.alpha = 0f
            binding.bottomContainer.visibility = View.INVISIBLE
        }
    }

    /**
     * Animates the app bar's fade and bounds change when the quality allows, then sets the tabs to
     * GONE so the app bar shrinks; showTabLayout is the mirror of this.
     */
    fun hideTabLayout() {
        val tab = tabLayout
        if (animationQuality() >= 3) {
            val set = TransitionSet()
            set.addTransition(Fade(3))
            set.addTransition(ChangeBounds())
            set.setOrdering(TransitionSet.ORDERING_TOGETHER)
            set.setDuration(240L)
            // beginDelayedTransition must come before the visibility change so that the transition
            // captures the app bar's starting state.
            TransitionManager.beginDelayedTransition(binding.appBar, set)
        }
        tab.visibility = View.GONE
    }

    /**
     * Applies systemInsets to every view that sits behind the system bars: app bar margin, drawer
     * padding, bottom container margins, spacer height, content margins, legacy bar backgrounds,
     * rail padding and scrim height. It then pushes the values to insetsController. It runs on
     * every insets change and once during onCreate.
     */
    fun applyWindowInsets() {
        val sysInsets = systemInsets
        adjustToolbarMargins()
        val topInset = sysInsets.topInset
        val bottomInset = sysInsets.bottomInset
        binding.navigationView.setPadding(0, topInset, 0, bottomInset)

        val oldValue = pendingInsetTop.value
        if (oldValue == null || oldValue != topInset) {
            pendingInsetTop.value = topInset
        }

        binding.bottomContainer.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topInset
            params.bottomMargin = bottomInset
            params.leftMargin = 0
            params.rightMargin = 0
            layoutParams = params
        }

        binding.navBarSpacer.apply {
            val params = layoutParams
            params.height = bottomInset
            layoutParams = params
        }

        binding.contentCoordinator.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams

            val imeHeight = sysInsets.imeHeight
            var bottomMarginOffset: Int
            // The keyboard covers the bottom inset, and the views already placed there take part
            // of it. Example: an IME height equal to bottomInset of 800, a visible bottom bar of
            // 56 and an active ad container of 50 give a margin of 800 - 56 - 50 = 694.
            if (imeHeight == bottomInset && imeHeight > 0) {
                // the IME covers the bottom inset; subtract the views already placed there
                val bottomNav = bottomNavigationView
                bottomMarginOffset = if (bottomNav != null && bottomNav.visibility == View.VISIBLE) {
                    bottomInset - bottomNav.measuredHeight
                } else {
                    bottomInset
                }

                if (adViewContainerController.active) {
                    bottomMarginOffset -= binding.adContainer.measuredHeight
                }
            } else {
                bottomMarginOffset = bottomInset
            }

            params.bottomMargin = bottomMarginOffset

            val leftMarginOffset: Int
            val rightMarginOffset: Int
            // The rail's width goes on the side where the rail sits: left in left-to-right
            // layouts, right otherwise, and 0 when no rail is visible.
            if (binding.contentCoordinator.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                val rail = navigationController?.navigationRail
                leftMarginOffset = if (rail != null && rail.visibility == View.VISIBLE) {
                    rail.width
                } else {
                    0
                }
                rightMarginOffset = 0
            } else {
                val rail = navigationController?.navigationRail
                rightMarginOffset = if (rail != null && rail.visibility == View.VISIBLE) {
                    rail.width
                } else {
                    0
                }
                leftMarginOffset = 0
            }

            // The rail's own left margin is reset to 0; the content margin set above already moves
            // the content clear of it.
            navigationController?.navigationRail?.let { rail ->
                val railParams = rail.layoutParams as ViewGroup.MarginLayoutParams
                railParams.leftMargin = 0
                rail.layoutParams = railParams
            }

            params.leftMargin = leftMarginOffset
            params.rightMargin = rightMarginOffset

            layoutParams = params
        }

        val sdkInt = Build.VERSION.SDK_INT
        // The extra overlay that paints behind the system bars is used only below API 27 on
        // devices that have a navigation bar.
        if (sdkInt < Build.VERSION_CODES.O_MR1 && ImageUtils.hasNavigationBar(this)) {
            var systemBars = bottomFragment
            if (systemBars == null) {
                val inflater = LayoutInflater.from(binding.root.context)
                val parent: ViewGroup = binding.root
                val barsView = inflater.inflate(R.layout.system_bars, parent, false)
                parent.addView(barsView)
                val navigationBarBackground = ViewBindings.findChildViewById<View>(barsView, R.id.navigation_bar_background)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + barsView.resources.getResourceName(R.id.navigation_bar_background)
                    )
                val statusBarBackground = ViewBindings.findChildViewById<View>(barsView, R.id.status_bar_background)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + barsView.resources.getResourceName(R.id.status_bar_background)
                    )
                systemBars = SystemBarsBinding(barsView as FrameLayout, navigationBarBackground, statusBarBackground)
                bottomFragment = systemBars
            }

            val statusBarBackground = systemBars.statusBarBackground
            // Below API 23 the status bar background is sized to the top inset; from API 23 on it
            // is hidden.
            if (sdkInt < Build.VERSION_CODES.M) {
                val params = statusBarBackground.layoutParams
                params.height = topInset
                statusBarBackground.layoutParams = params
            } else {
                statusBarBackground.visibility = View.GONE
            }

            // With no bottom inset the navigation bar background keeps its inflated size.
            if (bottomInset > 0) {
                val navigationBarBackground = systemBars.navigationBarBackground
                val params = navigationBarBackground.layoutParams as FrameLayout.LayoutParams
                params.height = bottomInset
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.BOTTOM
                navigationBarBackground.layoutParams = params
            }
        }

        binding.navigationRail.apply {
            setPadding(paddingLeft, topInset, paddingRight, paddingBottom)
        }

        binding.statusBarScrim.apply {
            val params = layoutParams
            params.height = topInset + 1 // compensation for divider
            layoutParams = params
        }

        // Also mirrors the insets into the insets controller's LiveData when one is set.
        insetsController?.apply {
            this.topInset.value = topInset
            this.bottomInset.value = bottomInset
        }
    }

    /**
     * closePanels closes whichever panel is open, the start panel included, not only the end one.
     */
    fun closeEndPanel() {
        binding.overlappingPanels.closePanels()
    }

    /** The menu hint is the drawer that SHOW_MENU opens: it closes with the other panels. */
    fun hideMenuHint() = closeEndPanel()

    fun showMessage(stringRes: Int, longToast: Boolean) {
        AppUtils.showMessage(
            this,
            getString(stringRes),
            longToast,
            true
        )
    }

    /** Opens a champion's page (the champion graph, its first page), as the champion list does; a row without a champion id opens nothing. */
    fun showChampion(championId: Int?) {
        navController.navigate(app.champion.ui.ChampionNavGraphAction(championId ?: return, 0))
    }

    /**
     * Navigates to the nav menu's first item and pops the back stack up to and including
     * menu_recentBuilds, so that item starts a fresh stack. It then unlocks the start panel, which
     * SHOW_UPDATE_NOTES may have locked. It throws when the navigation controller has not been
     * built yet.
     */
    fun selectFirstMenuItem() {
        val menuItem: MenuItem = requireNotNull(
            navigationController?.let { it.menuView.menu.getItem(0) }
        )
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.menu_recentBuilds, true)
            .build()
        navController.navigate(menuItem.itemId, null, navOptions, null)
        binding.root.setStartPanelLockState(OverlappingPanelsLayout.LockState.UNLOCKED)
    }

    /** Runs the task once the activity is created (at once when it already is). */
    fun runWhenReady(task: () -> Unit) {
        // withCreated waits until the lifecycle reaches CREATED. Because the coroutine belongs to
        // lifecycleScope, the task is dropped if the activity is destroyed first.
        lifecycleScope.launch { withCreated { task() } }
    }

    /** Rebuilds the drawer, bar and rail from the preferences they are built from. */
    fun refreshNavigation() {
        navigationController?.let {
            it.lastConfig = null
            it.setupNavigationView()
            // the new menu's fixed items (settings, version notes) get their actions again
            binding.navigationView.menu.findItem(R.id.menu_preferences)
                .setOnMenuItemClickListener(NavMenuItemClickListener(it, 0))
            binding.navigationView.menu.findItem(R.id.menu_whatsNew)
                .setOnMenuItemClickListener(NavMenuItemClickListener(it, 1))
            // Safe call because the advanced preferences item may be absent from the rebuilt menu,
            // while the two items above are assumed to exist.
            binding.navigationView.menu.findItem(R.id.menu_advencedPreferences)
                ?.setOnMenuItemClickListener(NavMenuItemClickListener(it, 2))
        }
    }

    /** Startup work of the update screen (SplashFragment) is done: startup moves on. */
    fun onStartupFinished() {
        advanceStartupState()
    }

    /**
     * Mirror of hideTabLayout: the same transition when the quality allows, then the tabs become
     * VISIBLE so the app bar grows.
     */
    fun showTabLayout() {
        val tab = tabLayout
        if (animationQuality() >= 3) {
            val set = TransitionSet()
            set.addTransition(Fade(3))
            set.addTransition(ChangeBounds())
            set.setOrdering(TransitionSet.ORDERING_TOGETHER)
            set.setDuration(240L)
            TransitionManager.beginDelayedTransition(binding.appBar, set)
        }
        tab.visibility = View.VISIBLE
    }

    /**
     * setUpNavigation can throw IllegalStateException here. The error is logged and the same call
     * is retried once, 100 ms later, on the lifecycle scope.
     */
    fun showUpButton() {
        try {
            setUpNavigation(true)
        } catch (e: IllegalStateException) {
            Log.e("MainActivity", "D:", e)
            lifecycleScope.launch {
                delay(100)
                setUpNavigation(true)
            }
        }
    }

    /**
     * A value stored as an int makes getLong throw, so the int is read instead. Example: a stored
     * time later than now passes true to ShowAdsTask, and the default of 0 always passes false.
     * The task runs only once the activity is created.
     */
    fun updateAdFreeState(invalidateAdFree: Boolean) {
        // aaaa_bbbb = adFreeEndTimestampMs, falls back to reading an int value
        val adFreeEndMs = try {
            sharedPreferences.getLong("aaaa_bbbb", 0L)
        } catch (e: Exception) {
            sharedPreferences.getInt("aaaa_bbbb", 0).toLong()
        }

        runWhenReady(ShowAdsTask(this, adFreeEndMs > System.currentTimeMillis(), invalidateAdFree))
    }

    /**
     * Keeps the toolbar's top margin at 0 and puts the top inset on the app bar instead. Each
     * layoutParams write is skipped when the margin already matches, which avoids an extra layout
     * pass.
     */
    fun adjustToolbarMargins() {
        val toolbarParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        if (toolbarParams.topMargin != 0) {
            val toolbarView = binding.toolbar
            val params = toolbarView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            toolbarView.layoutParams = params
        }

        val top = systemInsets.topInset
        val appBarParams = binding.appBar.layoutParams as ViewGroup.MarginLayoutParams
        if (appBarParams.topMargin != top) {
            val actionBarContainer = binding.appBar
            val params = actionBarContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = top
            actionBarContainer.layoutParams = params
        }
    }

    fun setUpNavigation(showUp: Boolean) {
        if (!showUp) {
            // false installs the drawer toggle. true shows a back arrow that dispatches a back
            // press.
            MathUtils.setUpDrawerToggle(getToolbar(), this)
        } else {
            getToolbar().setNavigationIcon(R.drawable.ic_arrow_left_24dp)
            getToolbar().setNavigationContentDescription(R.string.abc_action_bar_up_description)
            // The arrow goes through the back dispatcher, so BackPressCallback and any other
            // registered callbacks decide what back means.
            getToolbar().setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }

    /**
     * The same LiveData that onCreate observes, so other observers receive the same insets.
     */
    override fun getInsetsLiveData(): MutableLiveData<ActivityInsets> {
        return insetsHolder.insetsLiveData
    }

    override fun onDialogCancelled(dialog: ArgsFragment, dialogTag: String?) {
        // no-op
    }

    /**
     * Throws if called before onCreate assigns the lateinit toolbar.
     */
    override fun getToolbar(): Toolbar {
        return toolbar
    }

    /**
     * Names accepted in the deep_link_dst extra. handleDeepLink resolves them with valueOf, so the
     * extra must match a constant's name exactly.
     */
    enum class DestinationScreen {
        CHAMPION_SKINS,
        PREFERENCES,
        CUSTOM_DESTINATION
    }

    /**
     * Order matters here. The splash screen and edge-to-edge drawing come before super.onCreate.
     * The views are bound and set as content before anything reads binding. The navigation
     * controller exists before selectFirstMenuItem and handleDeepLink. advanceStartupState runs
     * last, once the start state is chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        // Draws behind the system bars; the insets listener then supplies the sizes that
        // applyWindowInsets turns into margins and padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        sharedPreferences = AppPreferences.preferences

        aaaManager = MathUtils.getAaaManager()
        adView = InterstitialHolder(this, "ca-app-pub-0000000000000000/0000000000")

        // Registered with the activity as lifecycle owner, so it takes part in back handling only
        // while the activity is started.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 4))

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // PurchaseUpdateListener receives purchase updates. The connection is started in onResume
        // and ended in onDestroy.
        billingClient = BillingClient.newBuilder(this)
            .setListener(PurchaseUpdateListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // Inflated without a parent; it becomes the content view once every required child has
        // been found.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Builds the error that is thrown when a required child is missing, naming the id's
        // resource.
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adContainer = ViewBindings.findChildViewById<AdContainer>(view, R.id.ad_container)
            ?: throw missingView(R.id.ad_container)
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar)
            ?: throw missingView(R.id.app_bar)
        // Looked up only to check that it exists; the binding does not keep it, and the same holds
        // for the other unassigned lookups.
        ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.snackbar_coordinator)
            ?: throw missingView(R.id.snackbar_coordinator)
        ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
            ?: throw missingView(R.id.nav_host_fragment)
        val outerCoordinator = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.outer_coordinator)
            ?: throw missingView(R.id.outer_coordinator)
        val contentCoordinator = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.content_coordinator)
            ?: throw missingView(R.id.content_coordinator)
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.content_frame)
            ?: throw missingView(R.id.content_frame)
        val shroudView = ViewBindings.findChildViewById<View>(view, R.id.shroud)
            ?: throw missingView(R.id.shroud)
        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
            ?: throw missingView(R.id.fab)
        val bottomLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bottom_layout)
            ?: throw missingView(R.id.bottom_layout)
        val navBarSpacer = ViewBindings.findChildViewById<View>(view, R.id.nav_bar_spacer)
            ?: throw missingView(R.id.nav_bar_spacer)
        val navigationRail = ViewBindings.findChildViewById<NavigationRailView>(view, R.id.navigation_rail)
            ?: throw missingView(R.id.navigation_rail)
        val navigationView = ViewBindings.findChildViewById<NavigationView>(view, R.id.navigation_view)
            ?: throw missingView(R.id.navigation_view)
        // The root is itself the overlapping panels layout, and it is passed to the binding in two
        // positions.
        val root = view as OverlappingPanelsLayout
        ViewBindings.findChildViewById<ImageButton>(view, R.id.search_close)
            ?: throw missingView(R.id.search_close)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.search_container)
            ?: throw missingView(R.id.search_container)
        ViewBindings.findChildViewById<NachoTextView>(view, R.id.search_chip_text)
            ?: throw missingView(R.id.search_chip_text)
        val bottomContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.bottom_container)
            ?: throw missingView(R.id.bottom_container)
        val statusBarScrim = ViewBindings.findChildViewById<View>(view, R.id.status_bar_scrim)
            ?: throw missingView(R.id.status_bar_scrim)
        val topContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.top_container)
            ?: throw missingView(R.id.top_container)
        val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
            ?: throw missingView(R.id.tabs)
        val toolbarView = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)

        binding = MainScreenBinding(
            root, adContainer, appBar,
            outerCoordinator, contentCoordinator, frameLayout, shroudView,
            fab, bottomLayout, navBarSpacer, navigationRail, navigationView,
            root, bottomContainer, statusBarScrim, topContainer,
            tabs, toolbarView
        )
        setContentView(root)
        // Registered right after setContentView so that the first insets dispatch reaches
        // insetsHolder.
        registerInsetsHandler(binding.root)

        // The end panel stays locked closed; only the start panel (the drawer) can be opened.
        binding.overlappingPanels.setEndPanelLockState(OverlappingPanelsLayout.LockState.CLOSE)

        updateChecker = UpdateScheduler(this)


        val adContainerView = binding.adContainer
        val fragmentManager = supportFragmentManager
        val analytics = firebaseAnalytics
        val adsManager = MathUtils.getAaaManager()
        // The controller gets four ad sources in this order: smart banner, banner, native and
        // adaptive banner.
        adViewContainerController = AdContainerController(
            adContainerView, adsManager,
            listOf<AdBanner>(
                BannerAdProvider(adsManager, analytics, fragmentManager, BannerStyle.SMART_BANNER),
                BannerAdProvider(adsManager, analytics, fragmentManager, BannerStyle.BANNER),
                NativeAdProvider(),
                BannerAdProvider(adsManager, analytics, fragmentManager, BannerStyle.ADAPTIVE_BANNER)
            )
        )
        // The ad is loaded through updateAdFreeState, which waits for the privacy step.
        updateAdFreeState(false)

        toolbar = binding.toolbar
        // the toolbar is the action bar: the screens' options menus and titles show on it
        setSupportActionBar(toolbar)
        // set through the action bar, the title stays the screens' own when onPostCreate applies the activity's title again
        // (after a recreated screen has set its own)
        supportActionBar!!.title = title
        fabController = FabController(binding.fab)
        tabLayout = binding.tabLayout
        searchController = SearchBarController(this, getToolbar())

        // Every inset change lands here. The value is stored first and then applied, because
        // applyWindowInsets reads systemInsets.
        insetsHolder.insetsLiveData.observe(this) { insets ->
            systemInsets = insets
            applyWindowInsets()
        }

        // Example: pref_version 0 is a new install, 500 is an update because it is below 809, and
        // 809 is a regular start. A new install also satisfies isUpdate, which is why the
        // new-install check comes first below.
        val isNewInstall = AppPreferences.preferences.getInt("pref_version", 0) == 0

        val isUpdate = AppPreferences.preferences.getInt("pref_version", 0) < 809

        // The ad container controller calls back into the activity through this LayoutUpdater.
        adViewContainerController.sizeCallback = LayoutUpdater(this, 1)

        // the toolbar's title view is its first TextView child
        val toolbarGroup: ViewGroup = getToolbar()
        var foundTitle: TextView? = null
        for (i in 0 until toolbarGroup.childCount) {
            val child = toolbarGroup.getChildAt(i)
            if (child is TextView) {
                foundTitle = child
                break
            }
        }
        titleView = foundTitle

        supportFragmentManager.addFragmentOnAttachListener(FragmentListener(this))

        // A decoded shared build opens in the build display; the result is cleared so that it
        // opens once.
        viewModel.buildResult.observe(this) {
            if (it is ValueResult) {
                viewModel.buildResult.reset()
                navController.navigate(R.id.action_global_build_infographic_fragment, bundleOf("bc" to it.value))
            }
        }

        if (isNewInstall) {
            startupStateManager.payload = MainActivityState.STARTUP_NEW_INSTALL
        } else if (isUpdate) {
            startupStateManager.payload = MainActivityState.STARTUP_VERSION_UPDATE
        } else {
            startupStateManager.payload = MainActivityState.STARTUP_REGULAR
        }

        // Paired with the unregister call in onDestroy.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)


        // At low quality the app bar's layout transition is removed, so its children change at
        // once. Otherwise, disappearing changes start without delay.
        if (animationQuality() >= 3) {
            binding.appBar.layoutTransition?.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0L)
        } else {
            binding.appBar.layoutTransition = null
        }

        binding.appBar.addOnOffsetChangedListener(AppBarListener(this))

        // With the legacy style, a bottom navigation bar is inflated into bottomLayout; otherwise
        // null is passed to NavBarController.
        val view00 = if (AppPreferences.preferences.getBoolean("use_legacy_navigation_style", false)) {
            val inflater = LayoutInflater.from(this)
            val parent: ViewGroup = binding.bottomLayout
            val bottomNavView = inflater.inflate(R.layout.view_bottom_navigation, parent, false)
            parent.addView(bottomNavView)
            bottomNavView as BottomNavigationView
        } else null
        bottomNavigationView = view00

        val navBarController = NavBarController(
            this,
            binding.root,
            view00,
            binding.navigationRail,
            binding.navigationView,
            binding.root,
            navController,
            preferences,
            LayoutUpdater(this, 0)
        )
        navigationController = navBarController
        // updateNavLayout is called again on each onResume.
        navBarController.updateNavLayout()
        navBarController.setupNavigationView()

        // Turns off the drawer's own inset foregrounds and scrim; applyWindowInsets pads the
        // drawer instead.
        binding.navigationView.setDrawTopInsetForeground(false)
        binding.navigationView.setDrawBottomInsetForeground(false)
        binding.navigationView.setScrimInsetForeground(null)

        // Fixed menu actions are numbered 0 for preferences, 1 for what's new and 2 for advanced
        // preferences. refreshNavigation sets the same listeners after a rebuild.
        binding.navigationView.menu.findItem(R.id.menu_preferences)
            .setOnMenuItemClickListener(NavMenuItemClickListener(navBarController, 0))
        binding.navigationView.menu.findItem(R.id.menu_whatsNew)
            .setOnMenuItemClickListener(NavMenuItemClickListener(navBarController, 1))
        binding.navigationView.menu.findItem(R.id.menu_advencedPreferences)
            ?.setOnMenuItemClickListener(NavMenuItemClickListener(navBarController, 2))

        // Runs only on a fresh start; after recreation, the NavController restores its own back
        // stack.
        if (savedInstanceState == null) {
            selectFirstMenuItem()
        }

        // After the first menu item, whose navigation pops the back stack, so a deep link's
        // destination stays on top of it.
        handleDeepLink(intent)

        // Applies systemInsets once during creation, so the views start from the current values
        // before any later dispatch.
        lifecycleScope.launch {
            applyWindowInsets()
        }

        // consent
        val consentParams = ConsentRequestParameters.Builder().build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Refreshes consent information asynchronously; ConsentCallback and ConsentError receive
        // the outcome.
        consentInformation.requestConsentInfoUpdate(
            this,
            consentParams,
            ConsentCallback(consentInformation, 18, this),
            ConsentError(4)
        )

        // canRequestAds reflects the consent state stored from earlier runs. A user who has
        // already consented gets the policy marked accepted and ads requested without waiting for
        // the refresh.
        if (consentInformation.canRequestAds()) {
            sharedPreferences.edit().putBoolean("accepted_privacy_policy", true).apply()
            updateAdFreeState(true)
        }

        // Starts the startup steps from the state chosen above.
        advanceStartupState()
    }

    /**
     * Releases what onCreate set up: the preference listener, the current ad provider, every
     * pending callback on the ad controller's handler (null matches all of them), and the billing
     * connection.
     */
    override fun onDestroy() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        adViewContainerController.listener?.provider?.destroy()
        adViewContainerController.handler.removeCallbacksAndMessages(null)
        billingClient.endConnection()
        super.onDestroy()
    }

    /**
     * Deep links that reach the running activity are handled the same way as at creation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * The home/up item goes through the back dispatcher. An IllegalStateException while handling
     * it falls back to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return try {
            if (item.itemId == android.R.id.home) {
                onBackPressedDispatcher.onBackPressed()
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        } catch (e: IllegalStateException) {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Undoes the registrations made in onResume, pauses the ad provider, cancels the pending
     * purchase sync and stops a running update-check thread.
     */
    override fun onPause() {
        aaaManager.listeners.remove(aaaListener)
        adViewContainerController.listener?.provider?.pause()

        super.onPause()
        networkCallsJob?.cancel()

        val thread = updateChecker.checkThread
        // Only a live thread that is not yet cancelled is flagged and interrupted, so repeated
        // pauses do nothing more.
        if (thread != null && thread.isAlive && !thread.cancelled) {
            thread.cancelled = true
            thread.interrupt()
        }

        gestureManager.listeners.remove(this)
    }

    override fun onResume() {
        super.onResume()

        adsEnabled = !sharedPreferences.getBoolean("bypass_ads", false)
        aaaManager.listeners.add(aaaListener)
        aaaManager.forceRequestSync()

        adViewContainerController.listener?.provider?.resume()

        updateAdFreeState(false)

        // A purchase sync runs only once next_purchase_sync has passed; with no stored time (0) it
        // always runs. The coroutine waits on the latch on the IO dispatcher, so the main thread
        // is never blocked, and then calls makeNetworkCalls back on the main thread.
        if (sharedPreferences.getLong("next_purchase_sync", 0L) < System.currentTimeMillis()) {
            networkCallsJob?.cancel()
            networkCallsCountdownLatch = CountDownLatch(1)
            billingClient.startConnection(BillingStateListener(this))
            networkCallsJob = lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    networkCallsCountdownLatch?.await()
                }
                makeNetworkCalls()
            }
        }

        // Update checks run only when the user has turned them on; the preference defaults to off.
        if (sharedPreferences.getBoolean(getString(R.string.pref_key_checkForUpdates), false)) {
            updateChecker.checkForUpdate(onUpdateFilter)
        }

        // Shows the version name group when the preference is on; it is not hidden here when the
        // preference is off.
        if (sharedPreferences.getBoolean(getString(R.string.show_version_name_key), false)) {
            binding.navigationView.menu.setGroupVisible(R.id.menuGroupVersionName, true)
        }

        navigationController?.updateNavLayout()

        // The panels layout gets a snapshot of the current regions; later changes arrive through
        // the listener added next.
        val gestureRegions = gestureManager.regions.values.toList()
        binding.overlappingPanels.setChildGestureRegions(gestureRegions)
        gestureManager.listeners.add(this)
    }

    /** The new-version dialog for the version the store page offers (the update check's result). */
    fun showUpdateDialogForDataSource(version: String) {
        val dial = VersionDialogFragment()
        val bundle = Bundle()
        bundle.putString("arg_version", version)
        dial.arguments = bundle
        dial.show(supportFragmentManager, "asdf")
    }

    /**
     * Slides the app bar up by its height plus the top inset so that it clears the status bar
     * area. Example: a height of 56 px and an inset of 24 px give -80 px. A bar not yet laid out
     * (height 0) defers the work to HideActionBarTask before the next draw.
     */
    override fun hideActionBar(hideAppBar: Boolean, hideStatusBarScrim: Boolean) {
        val appBar = binding.appBar

        if (hideAppBar) {
            if (animationQuality() >= 3) {
                if (appBar.height == 0) {
                    OneShotPreDrawListener.add(appBar, HideActionBarTask(this, appBar))
                } else {
                    appBar.animate()
                        .translationY((-appBar.height - systemInsets.topInset).toFloat())
                        .alpha(0f)
                        .setDuration(300L)
                }
            } else {
                appBar.translationY = (-appBar.height - systemInsets.topInset).toFloat()
                appBar.alpha = 0f
            }
        }

        // The scrim slides up by its own height and fades out.
        if (hideStatusBarScrim) {
            if (animationQuality() >= 3) {
                binding.statusBarScrim.animate()
                    .translationY(-binding.statusBarScrim.height.toFloat())
                    .alpha(0f)
            } else {
                val scrim = binding.statusBarScrim
                scrim.translationY = -scrim.height.toFloat()
                binding.statusBarScrim.alpha = 0f
            }
        }
    }

    /**
     * Only redirect_dialog acts: it opens its url argument in a viewer, and a missing url throws.
     * Other tags are ignored.
     */
    override fun onPositiveClick(dialog: ArgsFragment, dialogTag: String?) {
        when (dialogTag) {
            "redirect_dialog" -> {
                val url = dialog.arguments?.getString("url")
                if (url != null) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return
                }

                throw RuntimeException("url was missing from " + ArgsFragment::class.java.canonicalName)
            }
        }
    }

    /**
     * The listener is a method reference to insetsHolder, so insets flow to the holder and from
     * there to the observer set up in onCreate.
     */
    fun registerInsetsHandler(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView,
            OnApplyWindowInsetsListener(insetsHolder::onApplyWindowInsets)
        )
    }

    /**
     * Brings the app bar back to rest. When animating, it starts no animation if the bar is
     * already in place and fully opaque.
     */
    override fun showActionBar() {
        val action = binding.appBar
        AppUtils.showSystemUi(this, false)
        if (animationQuality() >= 3) {
            if (action.translationY != 0.0f || action.alpha != 1f) {
                action.animate().translationY(0.0f).alpha(1f)
            }
        } else {
            action.translationY = 0.0f
            action.alpha = 1f
        }
    }

    /**
     * Resets the app bar for a screen. It optionally resets the FAB, sets the title (clearing the
     * subtitle) when one is given, and sets the scroll flags. It then shows the scrim, fixes the
     * margins, and picks the up arrow or the drawer toggle. Finally it resets nested scroll and
     * expands the bar without animation before calling showActionBar.
     */
    override fun setUpActionBar(message: CharSequence?, displayUpButton: Boolean, scrollFlags: Int?, resetFab: Boolean) {
        if (resetFab) {
            fabController.reset()
        }

        val action = binding.appBar
        if (animationQuality() >= 3) {
            // Finishes any running transition first so that the new one starts from the current
            // state.
            TransitionManager.endTransitions(binding.appBar)

            val set = TransitionSet()
            set.addTransition(Fade(3))
            set.addTransition(ChangeBounds())
            set.setOrdering(TransitionSet.ORDERING_TOGETHER)
            set.setDuration(240L)
            TransitionManager.beginDelayedTransition(binding.appBar, set)
        }

        Objects.toString(message)
        if (message != null) {
            getToolbar().title = message
            getToolbar().subtitle = null
        }

        // A null value means flags of 0, which pins the toolbar; requestLayout applies the new
        // flags.
        if (scrollFlags == null) {
            (getToolbar().layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            getToolbar().requestLayout()
        } else {
            (getToolbar().layoutParams as AppBarLayout.LayoutParams).scrollFlags = scrollFlags
            getToolbar().requestLayout()
        }

        if (animationQuality() >= 3) {
            binding.statusBarScrim.animate().setDuration(240L).translationY(0.0f).alpha(1f)
        } else {
            binding.statusBarScrim.translationY = 0.0f
            binding.statusBarScrim.alpha = 1f
        }

        adjustToolbarMargins()
        titleView?.alpha = 1f

        if (displayUpButton) {
            showUpButton()
        } else {
            setUpNavigation(false)
        }

        // reset the app bar's nested scroll state
        val layoutParams = action.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = layoutParams?.behavior
        if (behavior != null) {
            behavior.onStartNestedScroll(binding.contentCoordinator, action, binding.bottomLayout, action, 2, 0)
        }

        // Expands with no animation; showActionBar then clears any translation or fade left by
        // hideActionBar.
        action.setExpanded(true, false)
        showActionBar()
    }

    override fun onNegativeClick(dialog: ArgsFragment, dialogTag: String?) {
        DialogUtils.dismiss(dialog)
    }

    companion object {
        /** Shows the search bar with the page's text watcher; the list pages call it this way. */
        @JvmStatic
        fun enterSearch(activity: MainActivity, textWatcher: android.text.TextWatcher): Boolean = activity.showSearch(textWatcher)

        /**
         * Static entry to hideSearch; it returns false when search was not showing.
         */
        @JvmStatic
        fun exitSearch(activity: MainActivity): Boolean = activity.hideSearch()
    }
}
