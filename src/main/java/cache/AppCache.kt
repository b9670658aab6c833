package cache

import app.work.AppStorage
import java.io.File

/** The app's cache folder (HTTP responses and the website adapters' disk cache live under it). */
class AppCache private constructor() {
    fun getCacheDir(): File = AppStorage.getInstance().cacheDir()

    companion object {
        private val instance = AppCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
