/*
 * Chooses where a champion skin image comes from. It uses a downloaded file when one exists under
 * the offline data directory. Otherwise it uses the skin's remote URL, which is built and stored
 * on the skin the first time it is needed.
 */
package app.champion

import app.champions.ChampionInfo2
import com.dormetec.fenteria.library.champions.ChampionInfo
import com.dormetec.fenteria.util.ImageSource
import download.ApiClient
import offline.OfflineStorage
import java.io.File

/**
 * Resolves champion skin images to either a downloaded file or a URL.
 */
object ChampionSkinImages {

    @JvmStatic
    fun resolveSource(
        championInfo: ChampionInfo2,
        skin: ChampionInfo.Skin,
        offlineDownloadManager: OfflineStorage
    ): ImageSource {
        // Example: champion id 17 and skin id 3 give the key 17_skin_3, used for both the
        // existence check and fileFor.
        val skinKey = "${championInfo.id}_skin_${skin.id}"
        if (skin.url == null) {
            skin.url = ApiClient.buildSkinUrl(championInfo, skin)
        }
        val isPresent = File(offlineDownloadManager.offlineDataDir, skinKey).exists()
        val file = offlineDownloadManager.fileFor(skinKey)
        return if (isPresent) {
            ImageSource.FileSource(file)
        } else {
            ImageSource.UrlSource(skin.url)
        }
    }

    @JvmStatic
    fun loadSource(
        championInfo: ChampionInfo2,
        skin: ChampionInfo.Skin,
        offlineDownloadManager: OfflineStorage
    ): Any? = resolveSource(championInfo, skin, offlineDownloadManager).getSource()

}
