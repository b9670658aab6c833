/*
 * Sets up process-wide state when the app starts: shared preferences, the theme's night mode, a
 * one-time migration of the esports filter settings, the storage directory, several singleton
 * holders, objects taken from the dependency graph, and Coil's image loader. attachBaseContext
 * runs first and may already create the preferences, so onCreate fills them only when they are
 * still null. Night mode is applied before super.onCreate(), and the graph objects are read after
 * it. onConfigurationChanged clears the loaded flags of the static data libraries when the loading
 * message resolved for the new configuration no longer matches the stored startup message.
 */
package com.dormetec.fenteria

import app.ui.listeners.InterstitialHolder
import app.image.ImageUtils
import app.settings.AppPreferences
import dagger.hilt.components.SingletonComponent
import app.build.ui.BaseInjectApplication
import app.build.ui.SingletonCImpl
import colors.ColorUtils
import app.ui3.FreeChampionStore
import app.ui3.DensityUtils
import org.threeten.bp.zone.ZoneRulesInitializer
import app.flags.ThreadFlags
import tzdata.FlagsInitializer
import services.AppServices
import reporting.ErrorReporter
import network.HttpClientProvider
import coil.Coil
import coil.ImageLoader
import coil.transition.CrossfadeTransition
import com.dormetec.fenteria.esports.EsportsScheduleManager
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoritesManager
import com.dormetec.fenteria.appcontext.AppContextHolder
import offline.OfflineStorage
import androidx.appcompat.app.AppCompatDelegate
import android.content.Context
import android.content.res.Configuration
import java.io.File

class MainApplication : BaseInjectApplication() {
    /**
     * Dependency Injection.
     */
    lateinit var appComponent: FreeChampionStore

    override fun attachBaseContext(base: Context) {
        // The null check lets this method or onCreate create the preferences, whichever runs
        // first, without replacing an existing instance.
        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = base.getSharedPreferences("pref", Context.MODE_PRIVATE)
        }
        ImageUtils.setContext(base)
        super.attachBaseContext(ColorUtils.wrap(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ImageUtils.setContext(this)
        ColorUtils.wrap(this)

        // mark the libraries as not loaded when the startup message no longer matches
        val defaultStartupMessage = getString(R.string.loading_static_data)
        getString(R.string.loading_static_data)
        // Nothing happens while startupMessage is null, and the reset sets it to null. So the
        // flags are cleared at most once until a new message is stored.
        if (defaultStartupMessage != AppServices.get().startupMessage && AppServices.get()
                .startupMessage != null
        ) {
            AppServices.get().apply {
                championLibrary.loaded = false
                itemLibrary.loaded = false
                summonerLibrary.initialized = false
                val perks = perksLibrary
                perks.setLoaded(false)
                perks.iconsLoaded.set(false)
                tftLibrary.loaded = false
                startupMessage = null
            }
        }
    }

    override fun onCreate() {
        val start = System.currentTimeMillis()

        val appContext = applicationContext

        if (AppPreferences.preferences == null) {
            AppPreferences.preferences = appContext.getSharedPreferences("pref", Context.MODE_PRIVATE)
        }

        val started = ThreadFlags.started
        // getAndSet lets only the first caller in the process install the zone-rules initializer;
        // repeated calls skip it and cannot hit the exception below.
        if (!started.getAndSet(true)) {
            val initializer = FlagsInitializer(this)
            // Once the zone provider is initialized, or another initializer was set, this throws
            // IllegalStateException, so startup fails fast.
            ZoneRulesInitializer.setInitializer(initializer)
        }

        val prefs = AppPreferences.preferences
            ?: throw UninitializedPropertyAccessException("lateinit property preferences has not been initialized")
        // The theme falls back to 2 when unset. Values outside -1 to 3 are ignored and leave
        // AppCompat's current mode in place, so a stored 7 changes nothing. A valid value is
        // applied only when it differs from the current default.
        val prefTheme = prefs.getInt("theme", 2)
        val isValid = prefTheme == -1 || prefTheme == 0 || prefTheme == 1 ||
                prefTheme == 2 || prefTheme == 3
        if (isValid && AppCompatDelegate.getDefaultNightMode() != prefTheme) {
            // AppCompat applies the mode to every live activity delegate.
            AppCompatDelegate.setDefaultNightMode(prefTheme)
        }
        super.onCreate()

        // This is a one-time migration: both branches set esports_filter_applied, so later
        // launches skip this block. If the legacy filter is off, it is switched on with the ten
        // listed league ids. If it is on, the user's existing selection is left alone.
        if (!AppPreferences.get().getBoolean("esports_filter_applied", false)) {
            val legacyEnabled = AppPreferences.get().getBoolean("esports2_filter", false)
            if (!legacyEnabled) {
                val leagueIds = setOf(
                    "all-star", "pcs", "msi", "cblol-brazil", "worlds",
                    "lck", "lpl", "lec", "lcs", "ljl-japan"
                )
                AppPreferences.get().edit()
                    .putBoolean("esports2_filter", true)
                    .putStringSet("esports2_selected_leagues", leagueIds)
                    .putBoolean("esports_filter_applied", true)
                    .apply()
            } else {
                AppPreferences.get().edit()
                    .putBoolean("esports_filter_applied", true)
                    .apply()
            }
        }

        val start2 = System.currentTimeMillis()

        val defaultLocale = java.util.Locale.getDefault()
        ErrorReporter.getInstance().setCustomKey("default_locale", "$defaultLocale")
        java.util.Locale.getDefault()

        InterstitialHolder.instance = InterstitialHolder(appContext.applicationContext)

        val defaultPrefs = AppPreferences.preferences
            ?: throw UninitializedPropertyAccessException("lateinit property preferences has not been initialized")
        val useCustomStorage = defaultPrefs
            .getBoolean(appContext.getString(R.string.pref_use_custom_storage), false)
        // customPath is read only when custom storage is on; otherwise it stays empty and goes
        // unused.
        val customPath = if (useCustomStorage) {
            defaultPrefs
                .getString(appContext.getString(R.string.pref_custom_storage_location), "")
        } else ""

        // There are three cases. Custom storage off gives null, a non-empty custom path gives that
        // path, and an empty or missing path uses DensityUtils.defaultStorageDir.
        val selectedStorageDir: File? = if (!useCustomStorage) {
            null
        } else if (!customPath.isNullOrEmpty()) {
            File(customPath)
        } else {
            DensityUtils.defaultStorageDir(appContext)
        }

        if (useCustomStorage && selectedStorageDir != null) {
            selectedStorageDir.absolutePath
            android.os.Environment.getExternalStorageState(selectedStorageDir)
        }

        // fall back to the app's files directory when no storage directory was found
        val baseDir = if (selectedStorageDir != null) {
            selectedStorageDir
        } else {
            val devicePath = appContext.filesDir
            // Custom storage was requested but no directory resulted, so the setting is turned off
            // and the next launch goes straight to filesDir.
            if (useCustomStorage) {
                // remove user setting
                defaultPrefs.edit()
                    .putBoolean(appContext.getString(R.string.pref_use_custom_storage), false)
                    .apply()
            }
            devicePath
        }

        // All app data lives under a catalyst folder inside the chosen base directory; mkdirs also
        // creates any missing parents.
        val rootDir = File(baseDir, "catalyst")
        val sub = rootDir.mkdirs()

        rootDir.absolutePath

        AppContextHolder.instance = AppContextHolder(appContext.applicationContext)
        SummonerFavoritesManager.instance =
            SummonerFavoritesManager(this)

        EsportsScheduleManager.instance = EsportsScheduleManager(this)

        val baseContext = getBaseContext()
        ImageUtils.setContext(baseContext)

        val start4 = System.currentTimeMillis()
        // The casts assume the graph's concrete types; a different binding throws
        // ClassCastException during startup.
        val component = ImageUtils.entryPoint(this, SingletonComponent::class.java)
        var singletonCImpl = component as SingletonCImpl
        val store = singletonCImpl.settingsStore.get()
        this.appComponent = store as FreeChampionStore

        // LibraryManager.instance and OfflineStorage.instance stay unset until this point in
        // onCreate.
        LibraryManager.instance = singletonCImpl.libraryProvider.get() as LibraryManager

        OfflineStorage.instance = singletonCImpl.userSettingsProvider.get() as OfflineStorage

        // Coil's default loader is replaced here, so image requests made through Coil get a 200 ms
        // crossfade and use the client from HttpClientProvider.
        val imageLoader = ImageLoader.Builder(appContext)
            .transitionFactory(CrossfadeTransition.Factory(200))
            .okHttpClient(HttpClientProvider.client())
            .build()
        Coil.setImageLoader(imageLoader)
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG: Int = 0
    }
}
