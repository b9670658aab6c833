/*
 * Shows a progress splash screen while startup work runs. onStart posts a SplashStartTask after a
 * short delay, and onStop removes that task and cancels job. startupWork loads services and
 * migrates stored data on a background dispatcher. It then switches to the main thread to select
 * the first menu item, show a snackbar and tell MainActivity that startup is done. The stored
 * pref_version decides which migration steps run.
 */
package com.dormetec.fenteria.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.ProviderFactory
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.google.android.material.snackbar.Snackbar
import app.util2.CommonUtils
import app.ui.binding.ProgressMessageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import app.ui.listeners.ChipGroupHost
import app.ui3.BuildMigration
import services.AppServices
import app.settings.AppPreferences
import app.util.UiHelpers

class SplashFragment : BaseBindingFragment2<ProgressMessageBinding>() {
    /**
     * Cancelled in onStop when set, so startup work stops along with the fragment.
     */
    var job: Job? = null
    /**
     * Held so that onStop can remove the same Runnable that onStart posted.
     */
    private var startTask: Runnable? = null
    lateinit var preferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = AppPreferences.preferences
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        // id is reassigned before each lookup, so on failure the exception names the view that was
        // missing.
        var id = R.id.progress_bar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
        if (progressBar != null) {
            id = R.id.progress_text
            val textView = ViewBindings.findChildViewById<TextView>(view, id)
            if (textView != null) {
                setBinding(ProgressMessageBinding(view as FrameLayout, progressBar, textView))
                return requireBinding().root
            }
        }

        val missing = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missing")
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = requireActivity() as MainActivity
        val u0 = mainActivity.adViewContainerController
        // Hides the ad container while the splash is showing.
        u0.setVisible(false)
    }

    override fun onStart(){
        super.onStart()
        val binding = requireBinding()
        val task = SplashStartTask(this)
        startTask = task
        // The task runs after 100 ms unless onStop removes it first.
        binding.root.postDelayed(task, 100)
    }

    override fun onStop() {
        super.onStop()
        startTask?.let { requireBinding().root.removeCallbacks(it) }
        startTask = null
        job?.cancel()
    }

    // Migrates stored preferences and data written by older app versions
    private suspend fun doUpgradeWork(context: Context) {
        // A missing key reads as 0, so a fresh install runs every step below.
        val current = preferences.getInt("pref_version", 0)

        // Each step runs only when the stored version is below its threshold. For example, a
        // stored 500 skips the region and cache steps but runs the provider step and the
        // build-migration check.
        if (current < 809) {
            if (current < 138) {
                preferences.edit().remove("region").apply()
            }
            if (current < 429) {
                CommonUtils.clearAppCache()
            }
            if (current < 577) {
                // runInterruptible moves the blocking call to the IO dispatcher and lets
                // cancellation interrupt it.
                runInterruptible(Dispatchers.IO) { ProviderFactory(0)() }
            }
            // This step is gated by its own flag rather than the version, so it runs until that
            // flag is set.
            if (!AppPreferences.preferences.getBoolean("is_my_builds_upgraded", false)) {
                BuildMigration.upgrade(context, false, ChipGroupHost(this, 16))
            }
            preferences.edit().putLong("last_ad_status_sync", 0).apply()

            // Written last, so an exception from an earlier step leaves the old version in place
            // and the steps rerun on the next launch.
            UiHelpers.putPreferenceInt(preferences, "pref_version", 809)
        }
    }

    // Runs the upgrade work in the background, then finishes startup on the main thread
    suspend fun startupWork(context: Context) {
        // Any exception is logged and turned into false, so startup still finishes on the main
        // thread.
        val upgraded = withContext(Dispatchers.Default) {
            try {
                AppServices.get().loadAllIfNeededSuspend()

                // ensure the app is up-to-date
                doUpgradeWork(context)
                true
            } catch (e: Exception) {
                Log.e("SplashFragment", "", e)
                false
            }
        }

        withContext(Dispatchers.Main) {
            // requireActivity throws if the fragment is no longer attached by this point.
            val mainActivity = requireActivity() as MainActivity
            mainActivity.selectFirstMenuItem()

            val braveryView = mainActivity.binding.mainCoordinator

            val msg = mainActivity.getString(R.string.update_version, "1.53.20")
            // 5000 is the snackbar duration in milliseconds.
            val message = Snackbar.make(braveryView, msg, 5000)
            message.show()
            mainActivity.onStartupFinished()

            val prefs = AppPreferences.preferences
            // Only a run without an exception rewrites pref_version. If the stored value was
            // already 809 or more, this still writes 809.
            if (upgraded) {
                UiHelpers.putPreferenceInt(prefs, "pref_version", 809)
            }
        }
    }
}
