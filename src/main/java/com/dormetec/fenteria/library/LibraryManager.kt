/*
 * Loads the app's static data libraries, the disk cache and the version number.
 * initializeAllLibraries launches three loader coroutines on the Default dispatcher and loads
 * champions on the calling thread. It then parses the version and blocks on a latch until all
 * three coroutines finish. Callers go through loadAllIfNeeded or its suspend form, which skip the
 * work once isInitialized reports everything ready.
 */
package com.dormetec.fenteria.library

import android.content.Context
import android.util.Log
import app.ui3.DiskCache
import app.challenges.ChallengeCatalog
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.util.Version
import app.build.ui.FavoritesStore
import app.items.ItemDatabase
import java.io.File
import java.io.IOException
import colors.ContextColors
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import app.perks.PerksLibrary
import reporting.ErrorReporter
import app.settings.AppPreferences
import app.build.ChampionJsonLoader
import app.build.LibraryLoadTask
import app.build.StaticDataLoader
import app.build.SummonerSpellCache
import app.build.TftStaticDataRepository
import app.work.AppStorage

class LibraryManager(val context: Context,
                     val libraryHelper: StaticDataLoader,
                     val staticDataManager: ChampionJsonLoader,
                     val championLibrary: ChampionRepository,
                     val itemLibrary: ItemDatabase,
                     val summonerLibrary: SummonerSpellCache,
                     val perksLibrary: PerksLibrary,
                     val tftLibrary: TftStaticDataRepository,
                     val challengeLibrary: ChallengeCatalog,
                     val dbHelper: CustomUserDataDbHelper,
                     val favouritesManager: FavoritesStore) {

  companion object {
    /**
     * Shared handle for the process. Nothing in this class assigns it.
     */
    @JvmField
    var instance: LibraryManager? = null
  }

  /**
   * Stays null until parseVersion succeeds. Once it is set, later parseVersion calls return at
   * once.
   */
  var version: Version? = null
  lateinit var fullVersion: String
  /**
   * Volatile because background coroutines create the cache while isInitialized reads it from
   * other threads.
   */
  @Volatile
  var diskCache: DiskCache? = null

  var startupMessage: String? = null
  val initializing = AtomicBoolean()
  /**
   * Nothing here cancels this scope, so launched loads run to completion whatever happens to the
   * caller.
   */
  private val scope = CoroutineScope(Dispatchers.Default)

  /**
   * Ignores the TFT and challenge libraries. A failed disk cache keeps this false.
   */
  fun isInitialized(): Boolean {
    return championLibrary.loaded && itemLibrary.loaded && summonerLibrary.initialized
        && perksLibrary.loaded && perksLibrary.ready.get()
        && diskCache != null
  }

  fun createDiskCache() {
    val cacheDir = File(AppStorage.getInstance().rootDir, "custom")
    cacheDir.mkdir()

    try {
      val mb = AppPreferences.preferences.getInt(
        context.getString(R.string.pref_key_maximum_cache_size),
        30
      )
      // Long multiplication keeps large settings from overflowing Int. The default of 30 gives
      // 30,000,000 bytes.
      val bytes = mb * 1_000_000L
      this.diskCache = DiskCache(cacheDir, bytes)
    } catch (err: IOException) {
      ErrorReporter.getInstance().report(RuntimeException("Error loading disk cache", err))
    }
  }

  /**
   * Overlapping callers run one pass at a time. A later pass skips each library already flagged as
   * loaded.
   */
  @Synchronized
  fun initializeAllLibraries() {
    try {
      System.currentTimeMillis()

      // The count of 3 matches the three launches below. Each launch counts down in finally, so a
      // throwing loader still releases the wait.
      val latch = CountDownLatch(3)

      scope.launch {
        try {
          initializeAllLibraries2()
        } finally {
          latch.countDown()
        }
      }
      scope.launch {
        try {
          initializeAllLibraries1()
        } finally {
          latch.countDown()
        }
      }
      scope.launch {
        try {
          initializeAllLibraries3()
        } finally {
          latch.countDown()
        }
      }

      System.currentTimeMillis()

      if (!championLibrary.loaded) {
        try {
          // Loads the champions and then their class tags.
          LibraryLoadTask(this, 0)()
        } catch (e: IOException) {
          Log.e("a", "", e)
        } catch (e: JSONException) {
          Log.e("a", "", e)
        }
      }

      parseVersion()

      // Blocks this thread until all three coroutines have finished.
      latch.await()

      startupMessage = context.getString(R.string.lcu_title_loading_complete)
    } catch (e: IOException) {
      Log.e("a", "", e)
    } catch (e: JSONException) {
      Log.e("a", "", e)
    } catch (e: InterruptedException) {
      Log.e("a", "", e)
    }
  }

  fun initializeAllLibraries1() {
    val favoritesManager = favouritesManager
    if (!favoritesManager.loaded) {
      favoritesManager.loadFavorites()
    }
    if (!summonerLibrary.initialized) {
      try {
        LibraryLoadTask(this, 1)()
      } catch (e: IOException) {
        Log.e("a", "", e)
      } catch (e: JSONException) {
        Log.e("a", "", e)
      }
    }

    if (diskCache == null) {
      createDiskCache()
    }
  }

  fun initializeAllLibraries2() {
    try {
      if (!itemLibrary.loaded) {
        LibraryLoadTask(this, 2)()
      }
    } catch (e: IOException) {
      Log.e("a", "", e)
    } catch (e: JSONException) {
      Log.e("a", "", e)
    }
  }

  fun initializeAllLibraries3() {
    try {
      if (!perksLibrary.isLoaded) {
        LibraryLoadTask(this, 3)()
      }
    } catch (e: IOException) {
      Log.e("a", "", e)
    } catch (e: JSONException) {
      Log.e("a", "", e)
    }

    val perksLibrary = perksLibrary
    // The flag is checked once without the lock and again inside it. Only one thread walks the
    // perks, and later calls skip once the icons are done.
    if (perksLibrary.isLoaded && !perksLibrary.iconsLoaded.get()) {
      synchronized(perksLibrary.lock) {
        if (!perksLibrary.iconsLoaded.get()) {
          // Icons count as loaded only if every perk got one
          var allSuccessful = true
          for (perk in perksLibrary.allPerkInfo) {
            // A failing icon is logged and the loop moves on, so one bad asset does not stop the
            // rest.
            try {
              perk.setDrawable(ContextColors.loadIcon(context, perk.getAssetName()))
            } catch (e: IOException) {
              Log.e("b", "Unable to load icon for perk: ${perk.nameEn}", e)
            }
            if (perk.getDrawable() == null) {
              Log.e("b", "Unable to load icon for: ${perk.nameEn}")
              allSuccessful = false
            }
          }
          // If any perk lacks a drawable, the flag stays false and the next call reloads icons for
          // every perk.
          if (allSuccessful) {
            perksLibrary.iconsLoaded.set(true)
          }
        }
      }
    }
  }

  @Synchronized
  fun reloadChallengeLibrary() {
    challengeLibrary.load(libraryHelper.challenges)
  }

  @Synchronized
  fun loadChampionLibrary() {
    try {
      championLibrary.loadChampions(libraryHelper.championSummaries)
    } catch (e: IOException) {
      Log.e("a", "", e);
    } catch (e: JSONException) {
      Log.e("a", "", e)
    }
  }

  fun initializePerksLibraryAsync() {
    scope.launch {
      perksLibrary.load(libraryHelper.perks)
    }
  }

  fun loadAllIfNeeded(doSummoners: Boolean, onFinish: () -> Any?) {
    val doNow: Boolean

    // When loading is needed, this returns before the load finishes and onFinish runs later on the
    // main thread. Otherwise onFinish runs at once on the caller's thread.
    doNow = if (!isInitialized()) {
      scope.launch {
        if (diskCache == null) {
          createDiskCache()
        }
        initializeAllLibraries()
        withContext(Dispatchers.Main) {
          onFinish()
        }
      }
      false
    } else {
      true
    }

    if (doNow) {
      onFinish()
    }
  }

  /** loadAllIfNeeded under the names the screens call it by. */
  fun runWhenReady(onFinish: () -> Unit) = loadAllIfNeeded(false, onFinish)
  fun runWhenLoaded(onFinish: () -> Unit) = loadAllIfNeeded(false, onFinish)

  suspend fun loadAllIfNeededSuspend() {
    if (!isInitialized()) {
      // Suspends the caller while the work runs on the scope's Default dispatcher.
      withContext(scope.coroutineContext) {
        if (diskCache == null) {
          createDiskCache()
        }
        initializeAllLibraries()
      }
    }
  }

  fun loadChallengeLibraryIfNeeded(onFinish: () -> Unit) {
    // Same pattern as loadAllIfNeeded: a background load followed by onFinish on the main thread,
    // or onFinish immediately when the library is already loaded.
    if (!challengeLibrary.loaded) {
      scope.launch {
        reloadChallengeLibrary()
        withContext(Dispatchers.Main) {
          onFinish()
        }
      }
    } else {
      onFinish()
    }
  }

  fun loadTftLibraryIfNeeded(onFinish: () -> Unit) {
    if (!tftLibrary.loaded) {
      scope.launch {
        tftLibrary.load(libraryHelper.tft)
        // Also parses the version, since this path may run before initializeAllLibraries has.
        parseVersion()
        withContext(Dispatchers.Main) {
          onFinish()
        }
      }
    } else {
      onFinish()
    }
  }

  /**
   * Keeps the whole raw version resource in fullVersion and its first two dot-separated numbers in
   * version. The resource needs at least two numeric parts, or the indexing or toInt throws.
   */
  fun parseVersion() {
    if (this.version != null) {
      return
    }
    val raw = ChampionJsonLoader.readRawResource(staticDataManager.context,
      R.raw.version
    )
    val rawFull = raw
    this.fullVersion = rawFull

    // Split on dots and drop trailing empty parts.
    val splitThing = raw.split("\\.".toRegex(), limit = 0)
    var subList = listOf<String>()
    run {
      if (!splitThing.isEmpty()) {
        val iterator: ListIterator<String> = splitThing.listIterator(splitThing.size)
        while (iterator.hasPrevious()) {
          if (iterator.previous().length != 0) {
            // After previous(), nextIndex() is the index of the last non-empty part. "14.3."
            // splits to [14, 3, ""], the scan stops at index 1, and [14, 3] is kept.
            subList = splitThing.take(iterator.nextIndex() + 1)
            break
          }
        }
      }
    }

    this.version = Version(subList[0].toInt(), subList[1].toInt())
  }
}
