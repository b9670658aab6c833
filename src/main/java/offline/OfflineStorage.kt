/*
 * Chooses and creates the directory for offline data and maps keys to files inside it. The
 * directory is resolved during construction from the force-external preference. If external
 * storage is unavailable, it falls back to app-internal storage and clears that preference.
 */
package offline

import android.content.Context
import android.os.Environment
import app.settings.AppPreferences
import app.ui3.externalStorageDir
import com.dormetec.fenteria.R
import java.io.File

class OfflineStorage(private val context: Context) {

    /**
     * This is set by initDirectory during construction. Calling initDirectory again re-reads the
     * preference and may point it elsewhere.
     */
    lateinit var offlineDataDir: File

    companion object {
        /**
         * Nothing in this class assigns instance.
         */
        var instance: OfflineStorage? = null
    }

    init {
        initDirectory()
    }

    /**
     * The key is resolved as a path relative to offlineDataDir.
     */
    fun fileFor(key: String) =
        File(offlineDataDir, key)

    /** The skin image store's form of the two members above (storage.Storages). */
    fun getDirectory(): File = offlineDataDir
    fun getFile(key: String): File = fileFor(key)

    fun initDirectory() {
        val preferences = AppPreferences.preferences
        val forceExternal = preferences.getBoolean(context.getString(R.string.pref_force_external_storage), false)

        val extStorage =
            if (forceExternal) {
                context.externalStorageDir?.also {
                    it.absolutePath
                    Environment.getExternalStorageState(it)
                }
            } else null

        // Internal storage is used when external storage is not forced or is null. requireNotNull
        // throws if filesDir is null.
        val storageRoot = extStorage ?: requireNotNull(context.filesDir).also {
            if (forceExternal) {
                // reset the preference if external storage is not available
                preferences.edit()
                    .putBoolean(context.getString(R.string.pref_force_external_storage), false)
                    .apply()
            }
        }

        // The result of mkdirs is not checked, so an already existing directory passes without
        // error.
        offlineDataDir = File(storageRoot, "offline").also { it.mkdirs() }
    }
}
