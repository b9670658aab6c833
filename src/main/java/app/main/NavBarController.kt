/*
 * Chooses between a bottom bar and a side rail from the current window width, fills the chosen
 * bar's menu, and routes taps on its items to the NavController. setupNavigationView fills the
 * drawer menu and calls updateNavLayout. It then attaches the item-selection and
 * destination-change listeners for the drawer and the bottom bar. updateNavLayout measures the
 * window, turns its size into width and height classes, and rebuilds the bar only when the
 * resulting NavBarState differs from lastConfig. onNavItemSelected first consults stateHolder,
 * then pops, navigates single-top, or hands the tap to NavigationUI. The companion's
 * updateCheckedItem picks which menu item to highlight from the back stack.
 */
package app.main

import android.content.Context
import app.composition.ActionClickListener
import app.encyclopedia.ClickDispatcher
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import android.widget.Button
import android.widget.ImageButton
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.ui.NavigationUI
import app.navigation.NavigationUiSaveStateControl
import app.settings.AppPreferences
import app.settings.NavBarPrefs
import app.views.ViewAttachListener
import com.discord.panels.OverlappingPanelsLayout
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.mainactivity.WindowSizeClass
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.navigationrail.NavigationRailView
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import compat.BundleUtils
import windowmetrics.WindowBoundsCompat

/**
 * Controller for managing the navigation bar UI in MainActivity.
 * Handles navigation item selections and bottom nav menu management.
 */
class NavBarController(
    val activity: MainActivity,
    val rootView: ViewGroup,
    val bottomNavView: BottomNavigationView?,
    val railView: NavigationRailView,
    val navView: NavigationView,
    val drawerLayout: OverlappingPanelsLayout,
    val navController: NavController,
    val navBarSettings: NavBarPrefs,
    val layoutListener: LayoutUpdater
 ) {

    /**
     * Read only by onNavItemSelected. It may hold null, a Boolean or a () -> Boolean, and a value
     * of any other type never blocks a tap.
     */
    var stateHolder: Any? = null
    val context: Context = rootView.context
    val prefs = AppPreferences.preferences
    /**
     * Used only to log the bar-click event in onNavItemSelected.
     */
    val analytics = FirebaseAnalytics.getInstance(activity)
    /**
     * The NavBarState from the last rebuild in updateNavLayout. An equal state makes that method
     * return before touching any view, and while this is null the next call always rebuilds.
     */
    var lastConfig: NavBarState? = null
    /**
     * These two fields hold the rail's current destination listeners so that each rail rebuild
     * removes them before adding new ones. Without that, every rebuild would leave one more
     * listener on navController.
     */
    private var railNavViewListener: NavViewDestinationListener? = null
    private var railDestListener: NavRailDestinationListener? = null

    /**
     * Returns true when the tap is handled and the tapped item should show as selected. Settings
     * is navigated to but returns false, so the highlight stays on the previous item.
     */
    fun onNavItemSelected(item: MenuItem): Boolean {
        // Only a held value of true blocks selection. A null holder or value lets it through, and
        // returning false leaves the item unselected.
        // The holder is a flag or, from a screen that guards leaving it, a check to run.
        @Suppress("UNCHECKED_CAST")
        val isGuestMode = (stateHolder as? () -> Boolean)?.invoke() ?: stateHolder as? Boolean
        if (isGuestMode == true) {
            return false
        }
        val itemId = item.itemId
        if (itemId == R.id.nav_settings) {
            navController.navigate(R.id.nav_settings, null, null, null)
            return false
        }
        val bundle = Bundle().apply {
            putString(
                FirebaseAnalytics.Param.DESTINATION,
                BundleUtils.analyticsName(item),
            )
        }
        analytics.logEvent("nav_controller_botnav_item_click", bundle)

        // currentDestination is a NavDestination, not an entry. Both destination and parent below
        // are its parent graph.
        val backStackEntry = navController.currentDestination
        val destination = backStackEntry?.parent
        val parent = backStackEntry?.parent
        // True when the current screen is the start destination of a graph whose id equals the
        // tapped item, for example the first screen inside a graph with the champions item's id.
        val isAlreadySelected = backStackEntry != null && destination != null && (destination.id == item.getItemId() && parent != null && (parent.startDestinationId == backStackEntry.id))
        // The back stack is not exposed publicly, so it is read through reflection
        val backQueueField = NavController::class.java.getDeclaredField("backQueue")
        backQueueField.isAccessible = true
        // If the field does not exist, NoSuchFieldException propagates out of this method.
        val backQueue = backQueueField.get(navController) as ArrayDeque<NavBackStackEntry>
        // Counts back-stack entries whose destination has the tapped item's id. For example, two
        // stacked champions entries give 2, so the item counts as reselected even while champions
        // is current.
        var duplicateCount = 0
        if (backQueue.isNotEmpty()) {
            for (entry in backQueue) {
                if (entry.destination.id == item.getItemId()) {
                    duplicateCount++
                }
            }
        }
        // The custom path runs only for an already-checked item when the current screen is not
        // that item, or the item is stacked more than once, and the screen is not the start of the
        // item's graph. Every other tap goes to NavigationUI's default handling.
        return if (item.isChecked && (backStackEntry == null || backStackEntry.id != item.getItemId() || duplicateCount > 1) && !isAlreadySelected) {
            if (item.getItemId() == R.id.overview) {
                val startDestinationId = navController.graph.findStartDestination().id
                // inclusive is false, so the start destination stays and everything above it is
                // removed.
                navController.popBackStack(startDestinationId, false)
                true
            } else {
                val startDestination = navController.graph.findStartDestination()
                val id = startDestination.id
                // Popping up to the start destination and launching single-top leaves the stack as
                // start plus the tapped destination, instead of adding a second copy.
                navController.navigate(
                    item.getItemId(),
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(id, false).build(),
                    null
                )
                true
            }
        } else {
            // NavigationUI returns true only when it navigated, which decides whether the item
            // shows as selected.
            NavigationUI.onNavDestinationSelected(item, navController)
        }
    }

    /**
     * Measures the window bounds with a method that depends on the API level, derives the size
     * classes, and rebuilds the bar when the state changes. It is safe to call repeatedly, because
     * an unchanged state returns early.
     */
    fun updateNavLayout() {
        val rect: Rect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager =
                ContextCompat.getSystemService(activity, WindowManager::class.java) as WindowManager
            // From API 30 onward, the window metrics give the window's own bounds, so split-screen
            // windows report their real size.
            rect = windowManager.getCurrentWindowMetrics().bounds
        } else {
            // On API 29 the window bounds are read from the configuration by reflection. Any of
            // the four reflection failures is logged and falls back to the display bounds. The
            // Rect is copied so the configuration's own object is not shared.
            rect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val configuration = activity.resources.configuration
                try {
                    val field = Configuration::class.java.getDeclaredField("windowConfiguration")
                    field.isAccessible = true
                    val windowConfiguration = field.get(configuration)
                    val method =
                        windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                    Rect(method.invoke(windowConfiguration) as Rect)
                } catch (e: NoSuchFieldException) {
                    Log.w("c", e)
                    WindowBoundsCompat.displayBounds(activity)
                } catch (e: NoSuchMethodException) {
                    Log.w("c", e)
                    WindowBoundsCompat.displayBounds(activity)
                } catch (e: IllegalAccessException) {
                    Log.w("c", e)
                    WindowBoundsCompat.displayBounds(activity)
                } catch (e: InvocationTargetException) {
                    Log.w("c", e)
                    WindowBoundsCompat.displayBounds(activity)
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    // On API 24 to 27, getRectSize leaves out the system navigation bar. In
                    // multi-window mode that smaller size is the window itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val rect1 = Rect()
                        val defaultDisplay = activity.getWindowManager().defaultDisplay
                        defaultDisplay.getRectSize(rect1)
                        if (activity.isInMultiWindowMode) {
                            rect1
                        } else {
                            val point = Point()
                            defaultDisplay.getRealSize(point)
                            val identifier = activity.resources.getIdentifier(
                                "navigation_bar_height",
                                "dimen",
                                "android"
                            )
                            val dimensionPixelSize = if (identifier > 0) activity.resources.getDimensionPixelSize(
                                    identifier
                                ) else 0
                            val i = rect1.bottom
                            // Outside multi-window, the bar height is added back on the edge where
                            // it completes the real size. For example, a bottom of 1794 plus a bar
                            // of 126 equals a real height of 1920, so bottom becomes 1920.
                            // Otherwise, a matching width extends the right edge for a side bar.
                            if (i + dimensionPixelSize == point.y) {
                                rect1.bottom = i + dimensionPixelSize
                                rect1
                            } else {
                                val i2 = rect1.right
                                if (i2 + dimensionPixelSize == point.x) {
                                    rect1.right = i2 + dimensionPixelSize
                                }
                                rect1
                            }
                        }
                    } else {
                        val defaultDisplay2 = activity.getWindowManager().defaultDisplay
                        val point2 = Point()
                        defaultDisplay2.getRealSize(point2)
                        val rect2 = Rect()
                        // Below API 24, the real display size is used, falling back to getRectSize
                        // when either dimension reads as 0.
                        if (point2.x == 0 || point2.y == 0) {
                            defaultDisplay2.getRectSize(rect2)
                            rect2
                        } else {
                            rect2.right = point2.x
                            rect2.bottom = point2.y
                            rect2
                        }
                    }
                } else {
                    WindowBoundsCompat.displayBounds(activity)
                }
            }
        }
        val windowInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsCompat.toWindowInsetsCompat(activity.window.decorView.rootWindowInsets ?: android.view.WindowInsets.CONSUMED)
        } else {
            WindowInsetsCompat.Builder().build()
        }
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        // Rejects an inverted rect before any size is derived from it.
        if (left > right) {
            throw IllegalArgumentException(("Left must be less than or equal to right, left: " + left + ", right: " + right).toString())
        }
        if (top > bottom) {
            throw IllegalArgumentException(("top must be less than or equal to bottom, top: " + top + ", bottom: " + bottom).toString())
        }
        // Width in dp is pixels divided by density. For example, 1080 px at density 2.625 gives
        // about 411 dp, which is COMPACT. The breakpoints at 600 and 840 dp follow the Material
        // window size classes.
        val widthDp = Rect(left, top, right, bottom).width() / activity.getResources().getDisplayMetrics().density
        val windowWidthSizeClass = if (widthDp < 600.0f) {
            WindowSizeClass.COMPACT
        } else {
            if (widthDp < 840.0f) WindowSizeClass.MEDIUM else {
                    WindowSizeClass.EXPANDED
                }
        }
        // Height uses breakpoints at 480 and 900 dp. For example, 1920 px at density 2.625 gives
        // about 731 dp, which is MEDIUM.
        val heightDp = Rect(left, top, right, bottom).height() / activity.getResources().getDisplayMetrics().density
        val windowHeightSizeClass = if (heightDp < 480.0f) {
            WindowSizeClass.COMPACT
        } else {
            if (heightDp < 900.0f) WindowSizeClass.MEDIUM else {
                    WindowSizeClass.EXPANDED
                }
        }
        // The rail is used for MEDIUM and EXPANDED widths. The height class is only passed on to
        // layoutListener.
        val shouldUseNavigationRail = windowWidthSizeClass != WindowSizeClass.COMPACT
        val preferences = navBarSettings.preferences
        val useCustomNavBar = preferences.getBoolean("KEY_USE_CUSTOM_NAV_BAR", false)
        val navBarConfig = navBarSettings.navBarConfig
        // The custom-bar flag, the bar configuration and the rail choice together decide whether a
        // rebuild is needed. They are compared with equals against lastConfig.
        val navBarState = NavBarState(useCustomNavBar, navBarConfig, shouldUseNavigationRail)
        if (navBarState == lastConfig) {
            return
        }
        lastConfig = navBarState

        // The bar whose menu is filled below. On a compact width with no bottom bar in the layout,
        // it is null and the menu steps do nothing.
        val actualNavView: NavigationBarView? =
            if (shouldUseNavigationRail) railView else bottomNavView
        if (!shouldUseNavigationRail) {
            // Exactly one of the two bars is shown.
            bottomNavView?.setVisibility(View.VISIBLE)
            railView.setVisibility(View.GONE)
        } else {
            bottomNavView?.setVisibility(View.GONE)
            railView.setVisibility(View.VISIBLE)
            // The rail gets a header button inflated from nav_rail_drawer_toggle, and its click
            // goes to ActionClickListener.
            val inflate = LayoutInflater.from(railView.getContext()).inflate(R.layout.nav_rail_drawer_toggle, null as ViewGroup?, false)
                ?: throw NullPointerException("rootView")
            val materialButton = inflate as Button
            railView.addHeaderView(materialButton)
            materialButton.setOnClickListener(ActionClickListener(this, 1))
            // The drawer's item listener and the rail's two destination listeners are reattached
            // on each rail rebuild. The previously stored listeners are removed first, so at most
            // one of each stays registered.
            NavigationUiSaveStateControl(this, 19, navController).let {
                navView.setNavigationItemSelectedListener(it)
            }
            val dest = WeakReference(navView)
            val navViewDest = NavViewDestinationListener(dest, navController, this)
            railNavViewListener?.let { navController.removeOnDestinationChangedListener(it) }
            navController.addOnDestinationChangedListener(navViewDest)
            railNavViewListener = navViewDest
            val railSelector = NavItemSelectedListener(this, 0)
            railView.setOnItemSelectedListener(railSelector)
            val railDest = NavRailDestinationListener(WeakReference(railView), this)
            railDestListener?.let { navController.removeOnDestinationChangedListener(it) }
            navController.addOnDestinationChangedListener(railDest)
            railDestListener = railDest
        }
        // Called on every call that is not skipped, after visibility is set, so the listener sees
        // which bar is now showing.
        layoutListener(windowWidthSizeClass, windowHeightSizeClass)
        // The custom bar's menu is rebuilt in the saved order of navBarDestinations. Each code
        // from 1 to 15 adds one destination, and other codes add nothing. The tag marks the bar so
        // the stock branch below knows to restore it.
        if (preferences.getBoolean("KEY_USE_CUSTOM_NAV_BAR", false)) {
            actualNavView?.setTag(R.id.nav_tag_custom_bar, true)
            actualNavView?.getMenu()?.let { menu ->
                menu.clear()
                val destinations = navBarSettings.navBarConfig.navBarDestinations
                for (destination in destinations) {
                    when (destination.toInt()) {
                        1 -> menu.add(0, R.id.overview, 0, context.getString(R.string.overview))
                            .setIcon(R.drawable.outline_account_circle_24)

                        2 -> menu.add(0, R.id.nav_encyclopedia, 0, context.getString(R.string.encyclopedia))
                            .setIcon(R.drawable.info_outline_24)

                        3 -> menu.add(0, R.id.nav_champions, 0, context.getString(R.string.nav_champions))
                            .setIcon(R.drawable.outline_person_24)

                        4 -> menu.add(0, R.id.nav_esports, 0, context.getString(R.string.esports))
                            .setIcon(R.drawable.esports_24px)

                        5 -> menu.add(0, R.id.nav_settings, 0, context.getString(R.string.settings))
                            .setIcon(R.drawable.outline_settings_24)

                        6 -> menu.add(0, R.id.nav_set, 0, context.getString(R.string.set))
                            .setIcon(R.drawable.layers_outline_24)

                        7 -> menu.add(0, R.id.nav_community_guide, 0, context.getString(R.string.community_guide))
                            .setIcon(R.drawable.auto_awesome_outline_24)

                        8 -> menu.add(0, R.id.nav_awards_all, 0, context.getString(R.string.awards))
                            .setIcon(R.drawable.outline_trophy_24)

                        9 -> menu.add(0, R.id.nav_rosters, 0, context.getString(R.string.rosters))
                            .setIcon(R.drawable.roster_24px)

                        10 -> menu.add(0, R.id.nav_schedule, 0, context.getString(R.string.schedule))
                            .setIcon(R.drawable.calendar_month_outline_24)

                        11 -> menu.add(0, R.id.nav_strategic_bans, 0, context.getString(R.string.strategic_bans))
                            .setIcon(R.drawable.strategic_bans_24)

                        12 -> menu.add(0, R.id.nav_media, 0, context.getString(R.string.nav_media))
                            .setIcon(R.drawable.outline_photo_library_24)

                        13 -> menu.add(0, R.id.nav_items, 0, context.getString(R.string.itemsText))
                            .setIcon(R.drawable.building_blocks_outline_24)

                        14 -> menu.add(0, R.id.nav_developer, 0, context.getString(R.string.developer))
                            .setIcon(R.drawable.code_24px)

                        15 -> menu.add(0, R.id.nav_codemod, 0, context.getString(R.string.codemod))
                            .setIcon(R.drawable.outline_auto_fix_24)
                    }
                }
                // The bottom bar always offers settings, replacing the fifth item if the bar is full
                if (!shouldUseNavigationRail &&
                !destinations.contains(5)) {
                    // For example, destinations 1, 2, 3, 4 and 6 fill five items. The fifth is
                    // removed and settings is added, which keeps the bottom bar within its limit
                    // of five items.
                    if (menu.size() == 5) {
                        menu.getItem(4)?.let { menu.removeItem(it.getItemId()) }
                            ?: throw IndexOutOfBoundsException()
                    }
                    menu.add(0, R.id.nav_settings, 0, context.getString(R.string.settings))
                        .setIcon(R.drawable.outline_settings_24)
                }
            }
            // Settings stays hidden on the rail even when it is among the chosen destinations.
            if (shouldUseNavigationRail) {
                railView.getMenu().findItem(R.id.nav_settings)?.setVisible(false)
            }
        } else if (actualNavView?.getTag(R.id.nav_tag_custom_bar) == null ||
            actualNavView?.getTag(R.id.nav_tag_custom_bar) == true) {
            actualNavView?.getMenu()?.clear()
            // A which_game_layout value of 8 selects the magic menu, and every other value selects
            // the default bar menu.
            val which = prefs.getInt("which_game_layout", 0)
            actualNavView?.inflateMenu(
                if (which != 4 && which == 8) R.menu.bot_nav_magic_menu else R.menu.bot_nav_menu
            )
        }
    }

    /**
     * Must run before the bar is used, because it builds the drawer menu, performs the first
     * layout pass, and attaches the drawer and bottom-bar listeners. The inflated drawer menu must
     * contain nav_esports with an ImageButton action view, otherwise the cast below fails.
     */
    fun setupNavigationView() {
        navView.getMenu().clear()
        val prefs = AppPreferences.preferences
        // A value of 4 picks the esports drawer, 8 picks the magic drawer, and anything else picks
        // the default drawer.
        when (prefs.getInt("which_game_layout", 0)) {
            4 -> navView.inflateMenu(R.menu.drawer_esports_nav)
            8 -> navView.inflateMenu(R.menu.drawer_magic_nav)
            else -> navView.inflateMenu(R.menu.drawer_nav)
        }
        // Items in the hidden group stay in the menu, so they can still be found by id, for
        // example when updateCheckedItem highlights an item, without being shown.
        navView.getMenu().setGroupVisible(R.id.menu_group_hidden, false)

        val item = navView.menu.findItem(R.id.nav_esports)
        navView.getHeaderView(0).findViewById<View>(R.id.drawer_header)
        val button = item.actionView as ImageButton
        val showSpoilers = this.prefs.getBoolean("esports_show_spoilers", false)
        // The icon reflects the stored spoiler setting: no_spoiler when spoilers are shown,
        // spoiler otherwise.
        if (showSpoilers) {
            button.setImageResource(R.drawable.no_spoiler)
        } else {
            button.setImageResource(R.drawable.spoiler)
        }
        button.addOnAttachStateChangeListener(ViewAttachListener(button, 4))
        button.setOnClickListener(
            ClickDispatcher(this, 14, item)
        )

        // Runs after the drawer menu exists. While lastConfig is still null, it always performs a
        // full rebuild.
        updateNavLayout()
        navView.setNavigationItemSelectedListener(NavigationUiSaveStateControl(this,
            19, navController
        ))
        val navControllerRef = WeakReference(navView)
        val navViewDestinationListener = NavViewDestinationListener(
            navControllerRef,
            navController,
            this
        )
        navController.addOnDestinationChangedListener(navViewDestinationListener)
        // Listeners for the bottom bar are attached only when this layout has one.
        bottomNavView?.let { view ->
            view.setOnItemSelectedListener(NavItemSelectedListener(this, 1))
            val botNavRef = WeakReference(view)
            val dest = BottomNavDestinationListener(botNavRef, this)
            navController.addOnDestinationChangedListener(dest)
        }
    }

    /** The menu that holds every destination: the drawer (the bar and rail show a part of it). */
    val menuView: NavigationView
        get() = navView

    val navigationRail: NavigationRailView
        get() = railView

    /**
     * Instance form of the companion function, passing this controller along.
     */
    fun updateCheckedItem(menu: Menu, navController: NavController, destination: NavDestination) =
        updateCheckedItem(this, menu, navController, destination)

    companion object {
        // Highlights at most one item in menu for the screen found on the back stack. If no entry
        // qualifies, the passed destination is used.
        fun updateCheckedItem(
            navBarController: NavBarController,
            menu: Menu,
            navController: NavController,
            destination: NavDestination
        ) {
            // The back stack is not exposed publicly, so it is read through reflection
            val field = NavController::class.java.getDeclaredField("backQueue")
            field.isAccessible = true
            val backQueue = field.get(navController) as ArrayDeque<NavBackStackEntry>
            var currentDestination = destination
            if (!backQueue.isEmpty()) {
                val iterator: Iterator<NavBackStackEntry> = backQueue.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val next = iterator.next()
                    // Take the first entry that is none of these destinations (the graphs on the
                    // stack are no screens)
                    if (next.destination !is NavGraph && next.destination.id != R.id.etherealDialog && next.destination.id != R.id.overview && next.destination.id != R.id.list) {
                        currentDestination = next.destination
                        break
                    }
                }
            }
            // List screens, and screens inside the list_fragment graph, highlight overview. For
            // example, a destination whose parent graph is list_fragment checks overview.
            if (destination.id == R.id.list || currentDestination.id == R.id.list || currentDestination.id == R.id.list_fragment || (currentDestination.parent != null && currentDestination.parent?.id == R.id.list_fragment)) {
                uncheckAll(menu)
                menu.findItem(R.id.overview)?.setChecked(true)
            } else if (menu.findItem(currentDestination.id) != null) {
                uncheckAll(menu)
                menu.findItem(currentDestination.id)?.setChecked(true)
            } else {
                uncheckAll(menu)
                menu.findItem(R.id.nav_settings)?.setChecked(true)
            }
        }

        // Clears every check in the menu so the item checked next is the only one. An empty menu
        // is left unchanged.
        fun uncheckAll(menu: Menu) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).setChecked(false)
            }
        }
    }
}
