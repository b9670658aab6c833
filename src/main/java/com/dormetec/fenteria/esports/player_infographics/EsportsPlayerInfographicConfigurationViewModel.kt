/*
 * Backs an infographic configuration screen with two observable lists: candidate image URLs for a
 * player, and a champion's skins paired with resolved image sources. For images, loadPlayerImages
 * builds a WebsiteAdapterLoader with two adapters. The loaded listener passes each adapter result
 * to onAdapterResult, which stores the data in one of two Ref holders or posts an error. The
 * reloading listener merges both holders into one URL list through collectPlayerImageUrls. Only
 * the newest loader is kept, so a new request or onCleared cancels the previous one, while
 * loadChampionSplashes fills championSkins from a coroutine in viewModelScope.
 */
package com.dormetec.fenteria.esports.player_infographics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.champion.ChampionSkinImages
import app.champions.ChampionRepository
import services.AppServices
import app.ui3.StateHolder
import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.objs.DtoPlayerImages
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerImageWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerInfoWebsiteAdapter
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.library.champions.ChampionInfo
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.util.ImageSource
import download.ApiClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import offline.OfflineStorage
import org.threeten.bp.Duration
import java.util.Locale

class EsportsPlayerInfographicConfigurationViewModel(
    private val libraryManager: LibraryManager,
    private val championLibrary: ChampionRepository,
    private val offlineDataManager: OfflineStorage
) : ViewModel() {

    companion object {
        /**
         * Team images are added first, then the preferred image URLs; mutableSetOf keeps insertion
         * order and drops duplicates, so team image "a" plus preferred URLs ["a","b"] posts
         * ["a","b"]. If both holders are still null, an empty list is posted as success.
         */
        fun collectPlayerImageUrls(
                riotPlayerInfoAdapter: Ref.ObjectRef<EsportsPlayerInfo?>,
                preferredPlayerImagesAdapter: Ref.ObjectRef<DtoPlayerImages?>,
                viewModel: EsportsPlayerInfographicConfigurationViewModel,
                adapterLoader: WebsiteAdapterLoader
        ) {
            val imageUrls = mutableSetOf<String>()
            // Image of the matching player on each of the player's teams
            riotPlayerInfoAdapter.element?.teams?.forEach { team ->
                val image = team.players
                        ?.find { riotPlayer ->
                            riotPlayer.summonerName?.lowercase(Locale.US) == riotPlayerInfoAdapter.element?.riotPlayerName
                        }
                        ?.image
                if (image != null) {
                    imageUrls += image
                }
            }
            // A null holder or null data adds nothing, and entries with a null url are skipped.
            imageUrls += preferredPlayerImagesAdapter.element?.data?.mapNotNull { it.url } ?: emptySet()
            viewModel.playerImages.postSuccess(imageUrls.toList())
        }

        /**
         * An error code of -1 counts as success, and the adapter's data is stored in the holder
         * for its type; any other code posts a WebsiteAdapterException on playerImages. Adapters
         * of other types are ignored.
         */
        fun onAdapterResult(
                preferredPlayerImagesAdapter: Ref.ObjectRef<DtoPlayerImages?>,
                viewModel: EsportsPlayerInfographicConfigurationViewModel,
                riotPlayerInfoAdapter: Ref.ObjectRef<EsportsPlayerInfo?>,
                websiteAdapter: WebsiteAdapter
        ) {
            when (websiteAdapter) {
                is EsportsPlayerImageWebsiteAdapter -> {
                    if (websiteAdapter.error == -1) {
                        preferredPlayerImagesAdapter.element = websiteAdapter.data
                    } else {
                        viewModel.playerImages.postError(WebsiteAdapterException(websiteAdapter.error))
                    }
                }
                is EsportsPlayerInfoWebsiteAdapter -> {
                    if (websiteAdapter.error == -1) {
                        riotPlayerInfoAdapter.element = websiteAdapter.data
                    } else {
                        viewModel.playerImages.postError(WebsiteAdapterException(websiteAdapter.error))
                    }
                }
            }
        }
    }

    /**
     * Only the loader of the latest request is kept, so it can be cancelled by the next request or
     * by onCleared.
     */
    private var playerImagesLoader: WebsiteAdapterLoader? = null
    val playerImages = StateHolder<List<String?>>()
    val championSkins = MutableLiveData<List<ChampionSkinData>>()

    override fun onCleared() {
        playerImagesLoader?.cancel()
    }

    fun loadPlayerImages(playerId: String) {
        // Clears the previous player's state before the new request starts.
        playerImages.reset()

        // New holders are made for each call, so callbacks from a cancelled loader write only into
        // their own holders, never into these.
        val riotPlayerInfoAdapter = Ref.ObjectRef<EsportsPlayerInfo?>()
        val preferredPlayerImagesAdapter = Ref.ObjectRef<DtoPlayerImages?>()

        playerImagesLoader?.cancel()
        val adapterLoader = WebsiteAdapterLoader().apply {
            setExecutor(AppServices.instance().executor)
            setAutoReload(true)
            // Six days, converted to milliseconds.
            setMaxAge(Duration.ofDays(6).toMillis())
            // The third argument embeds the player id, so each player gets its own distinct
            // identifier for each adapter.
            addAdapter(EsportsPlayerImageWebsiteAdapter(), String.format(ApiClient.playerImagesUrlFormat, playerId), "epimages_id@${playerId}")
            addAdapter(EsportsPlayerInfoWebsiteAdapter(), ApiClient.playerInfoUrl(playerId), "epi3_id@${playerId}")
            setLoadedListener {
                onAdapterResult(preferredPlayerImagesAdapter, this@EsportsPlayerInfographicConfigurationViewModel, riotPlayerInfoAdapter, it)
            }
            setReloadingListener {
                collectPlayerImageUrls(riotPlayerInfoAdapter, preferredPlayerImagesAdapter, this@EsportsPlayerInfographicConfigurationViewModel, it)
            }
            load(false)
        }
        playerImagesLoader = adapterLoader
    }

    fun loadChampionSplashes(championId: Int?) {
        if (championId == null) {
            // setValue updates synchronously, so a null id needs no coroutine; LiveData requires
            // this call to be on the main thread.
            championSkins.setValue(emptyList())
        } else {
            viewModelScope.launch {
                // The library is loaded first so the lookup below has data to search.
                libraryManager.loadAllIfNeededSuspend()
                val rawData = championLibrary.getChampionById(championId)
                championLibrary.saveChampion(rawData)
                // When no champion is found, nothing is posted, and championSkins keeps its
                // previous value.
                if (rawData != null) {
                    val skins = rawData.skins
                    val results = ArrayList<ChampionSkinData>()
                    for (item in skins) {
                        // Each skin gets its image source from the champion, the skin and the
                        // offline storage.
                        val imageSource = ChampionSkinImages.resolveSource(rawData, item, offlineDataManager)
                        val result = ChampionSkinData(item, imageSource)
                        results.add(result)
                    }
                    // postValue is used because this coroutine's thread is not guaranteed to be
                    // the main thread.
                    championSkins.postValue(results)
                }
            }
        }
    }


    /**
     * Value holder whose equality and hash cover both the skin and its image source, so two lists
     * of it can be compared item by item.
     */
    class ChampionSkinData(val skin: ChampionInfo.Skin, val imageSource: ImageSource) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChampionSkinData) return false

            if (skin != other.skin) return false
            if (imageSource != other.imageSource) return false

            return true
        }

        override fun hashCode(): Int {
            var result = skin.hashCode()
            // Combines both field hashes with the usual multiplier of 31, keeping the result
            // consistent with equals.
            result = 31 * result + imageSource.hashCode()
            return result
        }

        override fun toString(): String {
            return "ChampionSkinData(skin=$skin, imageSource=$imageSource)"
        }
    }
}
