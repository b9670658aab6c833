/*
 * Hosts the settings screen. It inflates the preference layout and places a
 * SettingsPreferenceFragment into the loading_progress container on first creation. It also
 * listens to AppPreferences for changes to the app_theme key: onCreate records the theme value at
 * start and registers the listener that onDestroy removes, and a later change to a different value
 * posts a DispatchRunnable on the main thread after 500 ms. Back and up presses pop the fragment
 * back stack first and leave the screen only once it is empty. A positive answer to a
 * 'verify_restore' dialog goes to the backup-and-restore fragment if it is showing, and otherwise
 * opens a new message dialog.
 */
package com.dormetec.fenteria.prefs

import app.settings.DispatchRunnable
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ChampionInfoBinding3
import com.dormetec.fenteria.R
import androidx.core.app.NavUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.dialogs.ArgsFragment
import app.dialogs.DialogCallback
import app.util.UiHelpers
import insets.InsetsDelegate
import app.util3.MathUtils
import app.settings.AppPreferences
import app.ui3.DensityUtils
import colors.ContextColors
import app.support.ViewFinder

class PreferenceActivity : Hilt_PreferenceActivity(), SharedPreferences.OnSharedPreferenceChangeListener,
    DialogCallback {
    /**
     * Key of the theme preference, resolved from R.string.app_theme in onCreate; only changes to
     * this key are acted on.
     */
    private var preferenceKey: String? = null
    /**
     * Theme value read when the activity was created, defaulting to "0". It is not updated
     * afterwards, so every later change is compared against this starting value.
     */
    private var lastValue: String? = null

    private lateinit var binding: ChampionInfoBinding3
    /**
     * Holds the latest window insets seen by the root view; registerInsetsHandler writes it and
     * getInsets returns whatever was last stored there.
     */
    val insetsDelegate = InsetsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate the layout and bind its views; a missing view fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_preference, null, false)
        val container = ViewFinder.findChildViewById(view, R.id.loading_progress) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.loading_progress)
            )
        ViewFinder.findChildViewById(view, R.id.preference_coordinator) as CoordinatorLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.preference_coordinator)
            )
        val divider = ViewFinder.findChildViewById<View>(view, R.id.status_bar_scrim)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.status_bar_scrim)
            )
        val toolbar = ViewFinder.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        binding = ChampionInfoBinding3(view as FrameLayout, container, divider, toolbar, 0)
        setContentView(binding.root)
        // Stores insets from the root view only; the toolbar gets its own listener below on a
        // different view, so the two listeners do not replace each other.
        registerInsetsHandler(binding.root)
        // The screen draws behind the system bars; the toolbar takes the top inset below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        preferenceKey = getString(R.string.app_theme)
        AppPreferences.preferences.apply {
            lastValue = getString(preferenceKey, "0")
            registerOnSharedPreferenceChangeListener(this@PreferenceActivity)
        }

        ContextColors.setUpToolbar(binding.getSubtitleText() as Toolbar, this)
        (binding.getSubtitleText() as Toolbar).setTitle(getString(R.string.settings))

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment = SettingsPreferenceFragment()
                replace(R.id.loading_progress, fragment)
            }
        }

        // Pads the toolbar by the system bars' top inset so its content stays clear of the bar
        // area while the window draws edge to edge; e.g. a 24 px top inset gives 24 px top
        // padding. The insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getSubtitleText() as Toolbar) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
        }
    }

    fun getInsets() = insetsDelegate.insets

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // support up navigation
            val fm = supportFragmentManager
            // While the back stack is not empty, the up press pops it and the parent activity is
            // not started.
            if (fm.backStackEntryCount > 0) {
                fm.popBackStack()
                return true
            }

            // Resolves the parent activity declared in the manifest; without that entry the up
            // press throws instead of doing nothing.
            val upIntent = NavUtils.getParentActivityIntent(this)
            if (upIntent == null) {
                throw IllegalArgumentException(
                    "Activity " + javaClass.simpleName
                            + " does not have a parent activity name specified." + " (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>" + "  element in your manifest?)"
                )
            }

            navigateUpTo(upIntent)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // Each back press removes one back stack entry; once none are left, the default behaviour
        // runs.
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so no change events reach this activity after
        // it is destroyed.
        AppPreferences.preferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    fun registerInsetsHandler(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            insetsDelegate.insets = insets
            insets
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Changes to other keys are ignored, and saving the same value again returns early. E.g.
        // with lastValue "0", a new "2" posts the runnable; a removed key reads as "", which also
        // differs from "0".
        if (key == preferenceKey) {
            val value = sharedPreferences.getString(key, "")
            if (lastValue == value) {
                return
            }
            value!!

            // The runnable runs on the main looper 500 ms later rather than inside this callback.
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, 0), 500)
        }
    }

    override fun onPositiveClick(dialog: ArgsFragment, tag: String?) {
        // Only the 'verify_restore' tag is handled; positive clicks with any other tag do nothing.
        if (tag == "verify_restore") {
            val f = supportFragmentManager.findFragmentById(R.id.loading_progress)
            if (f is PreferenceBackupAndRestoreFragment) {
                // launchWhenResumed waits until the activity is resumed before calling
                // showRestoreDialog, so a click that arrives while the activity is paused is held
                // back rather than dropped.
                lifecycleScope.launchWhenResumed { f.showRestoreDialog() }
            } else {
                // Otherwise shows a separate dialog whose arguments are built from the
                // restore_settings and OK string IDs under the "message" and "positive_text" keys.
                val args = UiHelpers.bundleOfTwoInts(
                    R.string.restore_settings,
                    android.R.string.ok,
                    "message",
                    "positive_text"
                )
                val d = UiHelpers.newArgsFragment(args)
                d.show(supportFragmentManager, "asdf")
            }
        }
    }

    public override fun onNegativeClick(dialog: ArgsFragment, tag: String?) {
    }

    public override fun onNeutralClick(dialog: ArgsFragment, tag: String?) {
        // A neutral press only closes the dialog that reported it.
        dialog.dismiss()
    }

    companion object {
        const val defaultIndex = 0
    }
}
