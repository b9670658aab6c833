package storage

import offline.OfflineStorage

/** The app's file stores: the skin images downloaded for offline use live in the offline storage. */
object Storages {
    @JvmStatic
    fun getSkinImageStore(): OfflineStorage = OfflineStorage.instance!!
}
