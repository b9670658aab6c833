/*
 * Runs one loading step of LibraryManager, chosen by state: 0 for champions and their tags, 1 for
 * summoner entries, 2 for items, and any other value for perks. The summoner and item steps parse
 * base JSON from a raw resource. When the language is not English, they overlay names and
 * descriptions from a locale asset keyed by id. Each step builds its entries first and then
 * publishes them under a lock, only while the target is not yet initialized. A repeated or
 * concurrent run therefore does not replace data that is already published.
 */
package app.build

import android.util.Log
import android.util.SparseArray
import app.items.ItemInfo
import app.items.MythicPassiveStat
import app.tags.ChampionTags
import com.dormetec.data.shared.staticdata.ItemsDataContainer
import com.dormetec.data.shared.staticdata.ItemsDataContainerI18N
import com.dormetec.data.shared.staticdata.SummonerInfoContainer
import com.dormetec.fenteria.library.LibraryManager
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import com.dormetec.fenteria.R

/**
 * state is fixed at construction, and each invoke repeats the same step.
 */
class LibraryLoadTask(val library: LibraryManager, val state: Int) : () -> Unit {
    override operator fun invoke() {
        when (state) {
            0 -> {
                val championRepository = library.championLibrary
                val helper = library.libraryHelper

                // A parse or IO failure while loading champions is rethrown unchecked, so the task
                // fails instead of leaving a half-loaded library.
                if (!championRepository.loaded) {
                    try {
                        championRepository.loadChampions(helper.championSummaries)
                    } catch (e: IOException) {
                        throw RuntimeException("Unable to initialize ChampionLibrary.", e)
                    } catch (e: JSONException) {
                        throw RuntimeException("Unable to initialize ChampionLibrary.", e)
                    }
                }

                val initializing = library.initializing
                // Tags are assigned only while the flag is false, and the flag is set once every
                // champion is processed, so a later run skips this loop.
                if (!initializing.get()) {
                    library.championLibrary.getChampions().forEach { entry ->
                        val championJson = helper.assetLoader.loadChampionJson(entry.key)

                        val tagsArray = JSONObject(championJson).getJSONArray("tags")
                        // Exactly one tag sets only the primary tag. Otherwise the first two
                        // entries become primary and secondary, and any further tags are ignored.
                        // An empty array takes the else branch, where optString returns empty
                        // strings for the missing indexes.
                        if (tagsArray.length() == 1) {
                            val tag = tagsArray.optString(0)
                            entry.primaryTag = ChampionTags.fromName(tag)
                        } else {
                            var tag = tagsArray.optString(0)
                            entry.primaryTag = ChampionTags.fromName(tag)

                            tag = tagsArray.optString(1)
                            entry.secondaryTag = ChampionTags.fromName(tag)
                        }
                    }

                    initializing.set(true)
                }
            }
            1 -> {
                val manager = library.summonerLibrary
                val helper = library.libraryHelper
                val jsonMapper = helper.jsonMapper
                val assetLoader = helper.assetLoader

                // The base summoner data must parse to a non-null container, otherwise
                // requireNotNull throws and the step fails.
                val container = requireNotNull(
                    jsonMapper.adapter(SummonerInfoContainer::class.java)
                        .fromJson(ChampionJsonLoader.readRawResource(assetLoader.context, R.raw.summoner))
                )

                // Localized data is only loaded for non-default languages.
                val localizedContainer = if (assetLoader.isEnglish()) {
                    null
                } else {
                    // For locale code "fr" this reads the asset "raw-fr/summoner.json".
                    val path = "raw-" + assetLoader.getLocaleCode() + "/summoner.json"
                    val json = ChampionJsonLoader.readAssetText(assetLoader.context, path)
                    // A missing asset or a parse error both leave the localized container null, so
                    // every entry falls back to the base text.
                    if (json != null) {
                        try {
                            jsonMapper.adapter(SummonerInfoContainer::class.java).fromJson(json)
                        } catch (e: Exception) {
                            Log.e("LibraryHelper", "Error loading json", e)
                            null
                        }
                    } else {
                        null
                    }
                }

                // Lookups by id against the empty map return null, which selects the base name and
                // description.
                val localizedById = if (localizedContainer != null) {
                    localizedContainer.data.associateBy { it.id }
                } else {
                    emptyMap()
                }

                // Each entry keeps the base name next to the possibly localized one, and its icon
                // path is built from the id, for example "summoner/X.webp" for id X.
                val loaded = container.data.map { info ->
                    val localized = localizedById[info.id]
                    IconEntry(
                        info.id,
                        info.key,
                        if (localized != null) localized.name else info.name,
                        info.name,
                        if (localized != null) localized.description else info.description,
                        info.cooldown,
                        "summoner/" + info.id + ".webp"
                    )
                }

                // The lock and the initialized check let only the first run publish. Later runs
                // still parse the JSON but discard the result.
                synchronized (manager.lock) {
                    if (!manager.initialized) {
                        manager.sums = ArrayList(loaded)

                        manager.sumsDictionary = HashMap()
                        manager.sumIdToSum = SparseArray()

                        for (entry in manager.sums) {
                            // title must be non-null or !! throws. If two entries share a title or
                            // itemId, the later one replaces the earlier in that map, while sums
                            // keeps both.
                            manager.sumsDictionary.put(entry.title!!, entry)
                            manager.sumIdToSum.put(entry.itemId, entry)
                        }

                        // The flag is set last and inside the lock, so the check above sees it
                        // only after all three collections are filled.
                        manager.initialized = true
                    }
                }
            }
            2 -> {
                loadItems()
            }
            else -> {
                // Every state other than 0, 1 and 2 loads perks.
                library.perksLibrary.load(library.libraryHelper.perks)
            }
        }
    }

    /**
     * Builds ItemInfo entries from the base item data, overlays the localized name and
     * description, and publishes them once into itemLibrary.
     */
    private fun loadItems() {
        val database = library.itemLibrary
        val helper = library.libraryHelper
        val jsonMapper = helper.jsonMapper
        val assetLoader = helper.assetLoader

        // The base item data must parse, otherwise the whole step throws.
        val container = requireNotNull(
            jsonMapper.adapter(ItemsDataContainer::class.java)
                .fromJson(ChampionJsonLoader.readRawResource(assetLoader.context, R.raw.item))
        )

        // Localized data is only loaded for non-default languages.
        val localizedContainer = if (assetLoader.isEnglish()) {
            null
        } else {
            val path = "raw-" + assetLoader.getLocaleCode() + "/item.json"
            val json = ChampionJsonLoader.readAssetText(assetLoader.context, path)
            if (json != null) {
                try {
                    // The localized item file is parsed with the I18N container type, whose data
                    // is looked up by the base item's id.
                    jsonMapper.adapter(ItemsDataContainerI18N::class.java).fromJson(json)
                } catch (e: Exception) {
                    Log.e("LibraryHelper", "Error loading json", e)
                    null
                }
            } else {
                null
            }
        }

        val items = container.data.values.map { info ->
            val localized = localizedContainer?.data?.get(info.id)
            // One base item with an icon path set makes require throw, and no items are published.
            require(info.iconPath == null) { "Icon paths should not be generated for app." }
            val gold = info.gold
            val tags = info.tags.toSet()
            // An ornn item built from exactly one component uses that component's thumbnail. With
            // from ["3031"] the result is "item_thumb/3031.webp".
            val thumbnail = if (info.ornn && info.from.size == 1) {
                "item_thumb/" + info.from[0] + ".webp"
            } else {
                "item_thumb/" + info.id + ".webp"
            }
            // A null mythicPassive stays null; otherwise each entry becomes a MythicPassiveStat in
            // a new ArrayList.
            ItemInfo(
                info.id,
                if (localized != null) localized.name else info.name,
                info.name,
                if (localized != null) localized.description else info.description,
                info.description,
                gold.sell,
                gold.base,
                gold.total,
                gold.purchasable,
                info.stats,
                info.colloq,
                info.into,
                info.from,
                tags,
                info.epicness,
                info.ornn,
                info.mythicPassive?.mapTo(ArrayList()) { MythicPassiveStat(it.statKey, it.value) },
                thumbnail
            )
        }
        // If two item sets share an id, the later one replaces the earlier.
        val itemSets = container.gameModeItemSets.associate { it.id to it.itemSet }

        synchronized(database) {
            if (!database.loaded) {
                database.allItemInfo = ArrayList(items)
                // Each set member must be a Number and is truncated with toInt, so 3031.0 becomes
                // 3031. Duplicates collapse into the set.
                database.itemSets = itemSets.entries.associate { (key, value) ->
                    key to value.map { (it as Number).toInt() }.toSet()
                }
                database.sortedItems = ArrayList()
                database.itemDictionary = SparseArray()

                // Every item is indexed by id, with a later duplicate id replacing the earlier
                // one. Only purchasable items are appended to sortedItems, in the order
                // getAllItems returns them.
                for (item in database.getAllItems()) {
                    database.itemDictionary.put(item.id, item)
                    if (item.purchasable) database.sortedItems.add(item)
                }

                database.loaded = true
            }
        }
    }
}
