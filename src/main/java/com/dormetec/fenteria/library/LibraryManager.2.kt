package com.dormetec.fenteria.library

import android.content.Context
import android.util.Log
import app.build.LibraryLoadTask
import colors.ContextColors
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

suspend fun LibraryManager.initializeAllLibraries1(latch: CountDownLatch) {
    val startTime = System.currentTimeMillis()
    val favoritesManager = favouritesManager
    if (!favoritesManager.isLoaded) {
        favoritesManager.loadFavorites()
    }
    if (!summonerLibrary.isLoaded) {
        try {
            withContext(Dispatchers.IO, LibraryLoadTask(this@initializeAllLibraries1, 1))
        } catch (e: IOException) {
            Log.e("a", "", e)
        } catch (e: JSONException) {
            Log.e("a", "", e)
        }
    }

    if (diskCache == null) {
        createDiskCache()
    }
    // The latch is counted down even when the load failed, because only IOException and
    // JSONException are caught. Any other exception skips this and leaves the waiter blocked.
    latch.countDown()
}

suspend fun LibraryManager.initializeAllLibraries2(latch: CountDownLatch) {
    try {
        val startTime = System.currentTimeMillis()
        if (!itemLibrary.isLoaded) {
            withContext(Dispatchers.IO, LibraryLoadTask(this@initializeAllLibraries2, 2))
        }
    } catch (e: IOException) {
        Log.e("a", "", e)
    } catch (e: JSONException) {
        Log.e("a", "", e)
    }
    latch.countDown()
}

suspend fun LibraryManager.initializeAllLibraries3(latch: CountDownLatch) {
    try {
        val startTime = System.currentTimeMillis()
        if (!perksLibrary.isLoaded) {
            withContext(Dispatchers.IO, LibraryLoadTask(this@initializeAllLibraries3, 3))
        }
    } catch (e: IOException) {
        Log.e("a", "", e)
    } catch (e: JSONException) {
        Log.e("a", "", e)
    }

    val perksLibrary = perksLibrary
    if (perksLibrary.isLoaded && !perksLibrary.iconsLoaded.get()) {
        val context: Context = context

        if (!perksLibrary.isLoaded) {
            throw IllegalStateException("Check failed.")
        }

        if (!perksLibrary.iconsLoaded.get()) {
            // The flag is checked again under the lock so that only one caller loads the icons.
            // Others wait here and then find the flag set.
            synchronized(perksLibrary.lock) {
                if (!perksLibrary.iconsLoaded.get()) {
                    // Icons count as loaded only if every perk got one
                    var allSuccessful = true
                    for (perk in perksLibrary.allPerkInfo) {
                        try {
                            perk.icon = ContextColors.loadIcon(context, perk.iconPath)
                        } catch (e: IOException) {
                            Log.e("b", "Unable to load icon for perk: ${perk.nameEn}", e)
                        }
                        // This check is outside the try, so a load that threw and left the icon
                        // null also counts as a failure.
                        if (perk.icon == null) {
                            Log.e("b", "Unable to load icon for: ${perk.nameEn}")
                            allSuccessful = false
                        }
                    }
                    // If any perk lacks an icon, the flag stays false and the next call retries
                    // every perk.
                    if (allSuccessful) {
                        perksLibrary.iconsLoaded.set(true)
                    }
                }
            }
        }
    }
    latch.countDown()
}

suspend fun LibraryManager.initializePerksLibraryAsync() {
    withContext(Dispatchers.Default) {
        synchronized(this@initializePerksLibraryAsync) {
            val libraryHelper = libraryHelper
            perksLibrary.initialize(libraryHelper.readPerks())
        }
    }
}

fun LibraryManager.loadAllIfNeeded(forceLoad: Boolean, callback: () -> Unit) {
    if (!isInitialized()) {
        initializeAllLibraries()
    }

    scope.launch(Dispatchers.Main) {
        // With forceLoad the callback runs even if initialization has not finished.
        if (forceLoad) {
            callback()
        } else if (isInitialized()) {
            callback()
        }
    }
}

suspend fun LibraryManager.loadAllIfNeededSuspend() {
    if (!isInitialized()) {
        initializeAllLibraries()
    }
}

suspend fun LibraryManager.loadChallengeLibraryIfNeeded(callback: () -> Unit) {
    withContext(Dispatchers.Default) {
        if (!challengeLibrary.isLoaded) {
            reloadChallengeLibrary()
        }
    }
    withContext(Dispatchers.Main) {
        // If the load failed, the callback is silently skipped.
        if (challengeLibrary.isLoaded) {
            callback()
        }
    }
}

suspend fun LibraryManager.loadTftLibraryIfNeeded(callback: () -> Unit) {
    withContext(Dispatchers.Default) {
        if (!tftLibrary.isLoaded) {
            // This locks the same monitor as the perks initialization, so the two reads never run
            // at once.
            synchronized(this@loadTftLibraryIfNeeded) {
                tftLibrary.initialize(libraryHelper.readTft())
                parseVersion()
            }
        }
    }
    withContext(Dispatchers.Main) {
        if (tftLibrary.isLoaded) {
            callback()
        }
    }
}
