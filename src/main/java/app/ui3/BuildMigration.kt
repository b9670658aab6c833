/*
 * Moves each champion's saved builds from the "my_builds" preferences into the library manager's
 * database, one champion at a time. For each champion it decodes the stored JSON builds and drops
 * entries that are empty or still in the old format. When empty entries were found, it rewrites
 * that champion's preference list. It then inserts the kept builds and waits on a latch until
 * every insert has called back. Progress, errors and the final totals reach the UI only through
 * posts to a main-looper Handler.
 */
package app.ui3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.settings.AppPreferences
import app.champions.ChampionInfo2
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.release_debug.LorvaNexActivity
import com.squareup.moshi.JsonAdapter
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import app.ui.listeners.ChipGroupHost
import ads.ClickLogTask
import services.AppServices
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.OldBuildConcentrate
import com.dormetec.fenteria.util.MyBuildsUtil
import com.squareup.moshi.JsonDataException
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

object BuildMigration {

    const val version: Int = 0

    fun upgrade(context: Context, silent: Boolean, uiProgressCallback: ChipGroupHost) {
        // A silent call skips this guard and migrates again even after the flag is set; a
        // non-silent call returns at once once the flag is true.
        if (!silent && AppPreferences.preferences.getBoolean("is_my_builds_upgraded", false)) {
            return
        }

        // The insert callbacks and this thread reach the UI callback only through this main-looper
        // Handler.
        val handler = Handler(Looper.getMainLooper())

        // Opens the preferences file only if it is not open yet, using the application context.
        if (MyBuildsUtil.prefs == null) {
            MyBuildsUtil.prefs = context.applicationContext.getSharedPreferences("my_builds", Context.MODE_PRIVATE)
        }

        val libraryManager = AppServices.libraryManager()
        // Libraries must be initialized before the champion list below is read.
        libraryManager.initializeAllLibraries()

        val championLibrary = ArrayList<ChampionInfo2>(libraryManager.championLibrary.getChampions())
        var championIndex = 0
        val championCount = championLibrary.size
        var buildCount = 0

        // The index advances only after the latch for the current champion is released, so
        // champions are processed strictly one after another.
        while (true) {
            if (championIndex >= championCount) {
                break
            }

            val currentChampion = championLibrary[championIndex]
            val currentChampionId = currentChampion.id

            val buildPrefs = checkNotNull(MyBuildsUtil.prefs)
            // A missing count reads as 0, which gives an empty builds list and a latch of 0 for
            // that champion.
            val numBuilds = buildPrefs.getInt("buildv1__count_" + currentChampionId, 0)
            val builds = ArrayList<BuildConcentrate>(numBuilds)
            var didFail = false
            for (i in 0 until numBuilds) {
                val key = MyBuildsUtil.buildKey(currentChampionId, i)
                val serializedBuild = buildPrefs.getString(key, "")
                if (serializedBuild != null && serializedBuild.isNotEmpty()) {
                    try {
                        val buildConcentrate = (MyBuildsUtil.serializer as JsonAdapter<BuildConcentrate>).fromJson(serializedBuild)
                        if (buildConcentrate != null) {
                            // Only builds without keyName are checked for the old format. An
                            // object with key "a" is skipped. If the old adapter parses it, or
                            // cannot be made, the build is logged and skipped as well.
                            if (buildConcentrate.keyName == null) {
                                try {
                                    val jsonObject = JSONObject(serializedBuild)
                                    jsonObject.toString(4)
                                    if (jsonObject.has("a")) {
                                        // A build still readable in the old format is logged and skipped
                                        if (DensityUtils.getMoshi().adapter(
                                                OldBuildConcentrate::class.java
                                            ).fromJson(serializedBuild) != null) {
                                            throw ClassCastException()
                                        }
                                        continue
                                    }
                                } catch (e: JSONException) {
                                    Log.e("d", "", e)
                                } catch (e: RuntimeException) {
                                    Log.e("d", "", e)
                                    continue
                                }
                            }
                            // The build keeps the preference key it was read from. This happens
                            // for new-format builds and also for builds whose JSONObject parse
                            // failed with a JSONException, since that catch does not skip.
                            buildConcentrate.keyName = key
                            builds.add(buildConcentrate)
                        }
                    } catch (e: JsonDataException) {
                        Log.e("d", "", e)
                    }
                } else {
                    Log.e("d", "ERROR. Empty or null build at index $i")
                    // Only empty or missing entries set this flag. Other skipped builds do not
                    // trigger the rewrite.
                    didFail = true
                    continue
                }
            }

            // The preferences are compacted to the kept builds. Example: count 3 with index 1
            // empty gives count 2, with the builds from indices 0 and 2 stored at 0 and 1.
            if (didFail) {
                val prefs2 = checkNotNull(MyBuildsUtil.prefs)
                val edit = prefs2.edit()
                edit.putInt(MyBuildsUtil.getBuildsCountKey(currentChampionId), builds.size)
                var i3 = 0
                val size2 = builds.size
                while (i3 < size2) {
                    val buildConcentrate2 = builds[i3]
                    edit.putString(
                        MyBuildsUtil.buildKey(currentChampionId, i3),
                        (MyBuildsUtil.serializer as JsonAdapter<BuildConcentrate>).toJson(buildConcentrate2)
                    )
                    i3++
                }

                edit.apply()
            }

            buildCount += builds.size

            // One count per build. Each insert callback must run once, or await blocks; with no
            // builds, await returns at once.
            val latch = CountDownLatch(builds.size)
            builds.forEach { buildConcentrate ->
                val dbEntry = DbBcEntry(buildConcentrate.id, 0, 0, buildConcentrate)
                libraryManager.dbHelper.insertBuild(dbEntry) { _, _, error ->
                    latch.countDown()

                    // The latch is counted down before this check, so a waiting thread is released
                    // whether or not the save failed. Errors go through the Handler to the
                    // progress callback; only the debug console (kind 13) shows them, as "Error: "
                    // followed by the full stack trace.
                    if (error != null) {
                        handler.post {
                            if (uiProgressCallback.kind == 13) {
                                val sw = StringWriter()
                                error.printStackTrace(PrintWriter(sw))
                                LorvaNexActivity.appendToConsole(uiProgressCallback.target as LorvaNexActivity,
                                    String.format(Locale.US, "Error: %s", sw.toString()))
                            }
                        }

                        // Too many builds is only logged here, beyond the console output posted
                        // above.
                        if (error is CustomUserDataDbHelper.TooManyBuildsException) {
                            Log.e("M", "Number of builds exceeded for champion ${currentChampion.name}")
                        }
                    }
                }
            }
            try {
                // Blocks the calling thread until every insert for this champion has called back.
                latch.await()
                // Reports progress with the champion's 0-based index before it is incremented.
                handler.post(ClickLogTask(uiProgressCallback, championIndex, championCount, currentChampion, 1))
                ++championIndex
            } catch (e2: InterruptedException) {
                Log.e("M", "", e2)
                // An interrupted run returns without the totals or the flag, so a later call
                // starts over.
                return
            }
        }
        // Final totals go to the UI: the champion count with 0, then the number of builds migrated
        // with 1.
        handler.post(LorvaNexTask(uiProgressCallback, championCount,  0))
        handler.post(LorvaNexTask(uiProgressCallback, buildCount,  1))
        AppPreferences.preferences.edit().putBoolean("is_my_builds_upgraded", true).apply()
    }
}
