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

        /** The objects of a JSON array; a missing array gives an empty list. */
        @JvmStatic
        fun toJsonObjectList(array: org.json.JSONArray?): List<org.json.JSONObject> =
            if (array == null) emptyList() else (0 until array.length()).map { array.getJSONObject(it) }
    }
}
