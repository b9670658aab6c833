package app.work

import app.image.ImageUtils
import java.io.File

/** Where the app keeps its files: rootDir under the app's files folder (the context MainApplication hands ImageUtils). */
class AppStorage private constructor() {
    val rootDir: File get() = requireNotNull(ImageUtils.context).filesDir

    companion object {
        private val instance = AppStorage()

        @JvmStatic
        fun getInstance() = instance
    }
}
