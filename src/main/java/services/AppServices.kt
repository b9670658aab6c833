package services

import android.content.Context
import android.view.View
import androidx.navigation.fragment.FragmentNavigatorExtras
import dagger.hilt.android.flags.FragmentGetContextFix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** App-wide services. The Hilt fragment bases ask it whether Fragment.getContext keeps working after detach. */
object AppServices {
    /** The view models reach the IO scope through AppServices.getInstance().scopeIO. */
    @JvmStatic fun getInstance(): AppServices = this
    @JvmStatic fun instance(): AppServices = this

    /** The static-data libraries (LibraryManager.instance, set by MainApplication at start). */
    @JvmStatic fun get(): com.dormetec.fenteria.library.LibraryManager = com.dormetec.fenteria.library.LibraryManager.instance!!
    @JvmStatic fun libraryManager(): com.dormetec.fenteria.library.LibraryManager = get()
    @JvmStatic fun getLibrary(): com.dormetec.fenteria.library.LibraryManager = get()
    @JvmStatic fun libraries(): com.dormetec.fenteria.library.LibraryManager = get()
    @JvmStatic fun getLibraries(): com.dormetec.fenteria.library.LibraryManager = get()
    val libraryManager: com.dormetec.fenteria.library.LibraryManager @JvmStatic get() = get()
    val championLibrary: app.champions.ChampionRepository get() = get().championLibrary
    val dataStore: app.champions.ChampionRepository get() = championLibrary
    val championRepository: app.champions.ChampionRepository get() = championLibrary
    /** What a loader keeps its stat comments in (WebsiteAdapterLoader.setStatCommentCache keeps none). */
    val statCommentCache: Any? get() = null
    val itemDatabase: app.items.ItemDatabase get() = get().itemLibrary
    val perksLibrary: app.perks.PerksLibrary get() = get().perksLibrary
    /** Loads the perks library if it is not loaded yet (PerksView asks for it). */
    fun loadPerksLibrary() = get().initializeAllLibraries3()
    val tftLibrary: app.build.TftStaticDataRepository get() = get().tftLibrary

    /** Runs [onFinish] once the libraries are loaded (LibraryManager.loadAllIfNeeded). */
    @JvmOverloads
    fun runWhenReady(doSummoners: Boolean = false, onFinish: () -> Unit) = get().loadAllIfNeeded(doSummoners, onFinish)
    fun runWhenLoaded(onFinish: () -> Unit) = get().loadAllIfNeeded(false, onFinish)
    /** Hands the champion library to [onLoaded] once the libraries are loaded (the masteries screen). */
    fun loadChampionLibrary(doSummoners: Boolean, onLoaded: (app.champions.ChampionRepository) -> Unit) =
        runWhenReady(doSummoners) { onLoaded(championLibrary) }
    fun ensureLoaded(doSummoners: Boolean, onFinish: () -> Unit) = get().loadAllIfNeeded(doSummoners, onFinish)
    /** Runs [onLoaded] once the libraries are loaded (the offline download screen). */
    fun loadData(doSummoners: Boolean, onLoaded: Runnable) = get().loadAllIfNeeded(doSummoners) { onLoaded.run() }
    fun request(doSummoners: Boolean, onLoaded: Runnable) = loadData(doSummoners, onLoaded)
    /** Every champion of the loaded library. */
    val champions: Champions get() = Champions
    object Champions { fun getValue(): List<app.champions.ChampionInfo2> = championLibrary.getChampions() }

    /** The app's background executor (website adapter loads of the view models). */
    val executor: java.util.concurrent.Executor by lazy { java.util.concurrent.Executors.newCachedThreadPool() }

    /** The app's HTTP client (network.HttpClientProvider). */
    val httpClient: okhttp3.OkHttpClient get() = network.HttpClientProvider.client()
    val client: okhttp3.OkHttpClient get() = httpClient
    val requestQueue: okhttp3.OkHttpClient get() = httpClient

    /** The app's disk cache, the one website adapter loaders use by default. */
    val diskCache: app.ui3.DiskCache? get() = com.dormetec.fenteria.scrape.WebsiteAdapterLoader.defaultCache as app.ui3.DiskCache?
    val scopeIO: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean =
        context != null && FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    @JvmStatic fun isContextFixDisabled(context: Context?): Boolean = isGetContextFixDisabled(context)
    @JvmStatic fun isHiltContext(context: Context?): Boolean = isGetContextFixDisabled(context)
    @JvmStatic fun shouldDisableGetContextFix(context: Context?): Boolean = isGetContextFixDisabled(context)
    @JvmStatic fun isFragmentGetContextFixDisabled(context: Context?): Boolean = isGetContextFixDisabled(context)
    @JvmStatic fun isContextReady(context: Context?): Boolean = isGetContextFixDisabled(context)
    @JvmStatic fun shouldReturnContext(context: Context?): Boolean = isGetContextFixDisabled(context)
    @JvmStatic fun shouldRetainContext(context: Context?): Boolean = isGetContextFixDisabled(context)

    @JvmStatic
    fun createExtras(vararg sharedElements: Pair<View, String>) = FragmentNavigatorExtras(*sharedElements)

    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    @JvmStatic
    fun checkOffsetAndCount(size: Int, offset: Int, byteCount: Int) = checkOffsetAndCount(size.toLong(), offset.toLong(), byteCount.toLong())

    /** The application context, for the loaders and view models that ask for it here. */
    val context: Context get() = com.dormetec.fenteria.appcontext.AppContextHolder.instance.context

    /** The app's cache directory. */
    val cacheDirectory: java.io.File get() = context.cacheDir
}
