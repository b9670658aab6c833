package app.work

import app.image.ImageUtils
import java.io.File

/** Where the app keeps its files: rootDir under the app's files folder (the context MainApplication hands ImageUtils). */
class AppStorage private constructor() {
    val rootDir: File get() = requireNotNull(ImageUtils.context).filesDir

    /** The app's cache folder (the HTTP client's response cache lives under it). */
    fun cacheDir(): File = requireNotNull(ImageUtils.context).cacheDir

    /** The storage location changed (the SD-card switch): the offline folder is chosen again. */
    fun invalidate() {
        offline.OfflineStorage.instance?.initDirectory()
    }

    /** Where downloaded offline data is unpacked (the offline storage's folder). */
    val offlineDataDir: File get() = offline.OfflineStorage.instance!!.offlineDataDir

    /** Stores [data] under [key] in the website adapters' disk cache, as a loaded page is cached. */
    fun saveData(key: String, data: String?) {
        (com.dormetec.fenteria.scrape.WebsiteAdapterLoader.defaultCache as app.ui3.DiskCache).putString(key, data)
    }

    companion object {
        private val instance = AppStorage()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun shared() = instance

        @JvmStatic
        fun get() = instance

        /** The page fragment a ViewPager2 shows now (FragmentStateAdapter tags its pages "f" + item id). */
        @JvmStatic
        fun findCurrentFragment(pager: androidx.viewpager2.widget.ViewPager2, fm: androidx.fragment.app.FragmentManager): androidx.fragment.app.Fragment? =
            fm.findFragmentByTag("f" + pager.currentItem)

        /** The objects of a JSON array; a missing array gives an empty list. */
        @JvmStatic
        fun toJsonObjectList(array: org.json.JSONArray?): List<org.json.JSONObject> =
            if (array == null) emptyList() else (0 until array.length()).map { array.getJSONObject(it) }
    }
}
