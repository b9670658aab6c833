/*
 * Clears the app's cache storage on external storage, records the result in preferences, and then
 * hands a follow-up to the page that started it. run() first clears AppServices.diskCache and
 * deletes the contents of each external cache directory, but only when clearEnabled is set and at
 * least one external cache directory exists. It then saves the first external cache path if
 * DensityUtils.primaryCacheDir reports none, writes clearEnabled as the clean flag, and
 * invalidates AppStorage before the follow-up.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.fragment.app.FragmentActivity
import services.AppServices
import app.callbacks.TaskDispatcher
import app.work.AppStorage
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import java.io.File
import java.io.IOException

class CacheCleanupTask(
    val activity: FragmentActivity,
    shouldUseSdCard: Boolean,
    sharedPreferences: SharedPreferences,
    applicationContext: Context,
    dialogCallback: SdCardCacheFragment
) : Runnable {
    // the names the SD-card page (SdCardCacheFragment) hands them by
    val clearEnabled = shouldUseSdCard
    val preferences = sharedPreferences
    val context = applicationContext
    val fragment = dialogCallback

    override fun run() {
        val externalCacheDirs: Array<File> = activity.externalCacheDirs
        // An empty array means no external cache directory is available, and this guard also keeps
        // first() below from running on an empty array.
        val isExternalCacheSDCardMissingOrInvalid = externalCacheDirs.isEmpty()

        if (!isExternalCacheSDCardMissingOrInvalid && clearEnabled) {
            try {
                val diskCache = AppServices.diskCache
                diskCache?.let {
                    it.clear()
                }
            }
            catch (exception2: Exception) {
                // A failed disk-cache clear is only logged, so the directory deletion below still
                // runs.
                Log.e("G2.j", "", exception2)
            }

            val externalCacheDirs: Array<File> = activity.externalCacheDirs

            externalCacheDirs.toList().forEach { dir ->
                try {
                    dir.canonicalPath
                    // An IOException skips only that directory; the remaining directories are
                    // still processed.
                    DensityUtils.deleteRecursive(dir, false)
                }
                catch (iOException: IOException) {}
            }
        }

        if (!isExternalCacheSDCardMissingOrInvalid && DensityUtils.primaryCacheDir(activity) == null) {
            val edit = preferences.edit()
            val key = context.getString(R.string.external_cache_path_key)
            val externalCacheDirsExists: Array<File> = activity.externalCacheDirs
            edit.putString(key, externalCacheDirsExists.first().canonicalPath).apply()
        }

        // This is written on every run, even when nothing was cleared, and the stored value is
        // clearEnabled itself.
        preferences.edit().putBoolean(context.getString(R.string.external_cache_is_clean_key), clearEnabled).apply()

        AppStorage.get().invalidate()

        val dispatcher = TaskDispatcher(fragment, 5)

        // The follow-up (the page closes) is handed to runIfAdded after the storage state is invalidated.
        fragment.runIfAdded(DispatchRunnable(dispatcher, 4))
    }
}
