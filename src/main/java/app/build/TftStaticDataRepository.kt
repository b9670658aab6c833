/*
 * Turns a TftCompleteDataWithLocalization into in-memory TFT champions, traits, items and rolling
 * odds, narrowed to the current set. Names and descriptions are localized wherever an i18n entry
 * with the same key exists. load fills every lateinit property once and then sets loaded, and
 * every getter here must run after it, because an unset lateinit throws. Traits, champions and
 * items also get sequential encyclopedia ids in encyclopediaAdapter. championsByTrait and
 * itemsByKey are built lazily by LookupMapSupplier from the filtered lists on first lookup.
 */
package app.build

import com.dormetec.fenteria.library.tft.RollingOddsData
import com.dormetec.fenteria.library.tft.TftChampionAbility
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftChampionStats
import com.dormetec.fenteria.library.tft.TftCompleteDataWithLocalization
import com.dormetec.fenteria.library.tft.TftItemEffect
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitEffect
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.library.tft.TftVariable
import java.util.Locale

class TftStaticDataRepository : TftDataSource {
    /**
     * Becomes true only at the very end of load. After that, further load calls return at once and
     * the first data stays.
     */
    var loaded = false
    lateinit var traitsInfo: ArrayList<TftTraitInfo>
        private set
    lateinit var allChampionsInfo: ArrayList<TftChampionInfo>
        private set
    lateinit var championsInfo: List<TftChampionInfo>
        private set
    lateinit var itemsInfo: ArrayList<TftItemInfo>
        private set
    /**
     * first maps a key to its encyclopedia id. second maps that id back to the trait, champion or
     * item object.
     */
    lateinit var encyclopediaAdapter: Pair<HashMap<String, Int>, HashMap<Int, Any>>
        private set
    /**
     * Keys are lower-cased with Locale.US and cover all champions, not only those in the current
     * set.
     */
    lateinit var keyToChampionInfo: HashMap<String, TftChampionInfo>
        private set
    lateinit var keyToTraitInfo: HashMap<String, TftTraitInfo>
        private set
    var rollingOdds: RollingOddsData? = null
    // Champions per cost, counted once by the cheat sheet.
    var itemsByKeyCache: LinkedHashMap<Int, Int>? = null
    /**
     * Reads champions, the current-set list, when first used. The map is then cached and is not
     * rebuilt.
     */
    val championsByTrait: Lazy<Any?> = lazy(LookupMapSupplier(this, 0))
    val itemsByKey: Lazy<Any?> = lazy(LookupMapSupplier(this, 1))

    fun getChampionByKey(key: String): TftChampionInfo? {
        // Lowering here matches how load stores the keys, so "Abc" and "abc" find the same
        // champion.
        val lowerKey = key.lowercase(Locale.US)
        return keyToChampionInfo[lowerKey]
    }

    val champions: List<TftChampionInfo> get() = championsInfo

    fun getChampionsByTrait(traitKey: String): List<TftChampionInfo>? {
        // Gives null for a trait that no current-set champion carries.
        return (championsByTrait.value as Map<String, List<TftChampionInfo>>)[traitKey]
    }

    fun getIdByKey(key: String): Int? {
        // Keys here are case-sensitive. If a trait, a champion and an item share a key, the id of
        // the last one assigned (the item) wins.
        return (encyclopediaAdapter.first)[key]
    }

    fun getItemByKey(key: String): TftItemInfo? {
        return (itemsByKey.value as Map<String, TftItemInfo>)[key]
    }

    fun getEntryById(id: Int): Any? {
        val map = encyclopediaAdapter.second
        return map[id]
    }

    override fun getTraitByKey(key: String): TftTraitInfo? {
        return keyToTraitInfo[key]
    }

    val traits: ArrayList<TftTraitInfo> get() = traitsInfo

    fun load(data: TftCompleteDataWithLocalization) {
        if (loaded) return

        val keyToId = HashMap<String, Int>()
        val idToEntry = HashMap<Int, Any>()
        val localizedData = data.tftCompleteData

        val championI18nList = data.tftCompleteDataI18N?.champions
        // associateBy keeps the last entry for a repeated key. A missing i18n block leaves this
        // null, so every champion keeps its base name.
        val championsI18nMap = championI18nList?.associateBy { it.key }

        val championsData = localizedData.champions
        val championsList = ArrayList<TftChampionInfo>()

        for (champData in championsData) {
            val i18nData = championsI18nMap?.get(champData.key)
            // Any stat missing from the map becomes 0.0.
            val stats = TftChampionStats(
                champData.stats["damage"] ?: 0.0,
                champData.stats["armor"] ?: 0.0,
                champData.stats["magicResist"] ?: 0.0,
                champData.stats["attackSpeed"] ?: 0.0,
                champData.stats["hp"] ?: 0.0,
                champData.stats["range"] ?: 0.0,
                champData.stats["critChance"] ?: 0.0,
                champData.stats["critMultiplier"] ?: 0.0,
                champData.stats["mana"] ?: 0.0,
                champData.stats["initialMana"] ?: 0.0
            )
            val localizedName = if (i18nData != null) i18nData.name else champData.name
            val abilityData = champData.ability
            val variables = abilityData.variables.map { input ->
                TftVariable(input.key, input.values)
            }
            val ability = TftChampionAbility(
                ArrayList(variables),
                abilityData.name,
                abilityData.desc,
                abilityData.icon
            )
            val champInfo = TftChampionInfo(
                champData.cost,
                champData.traits,
                stats,
                localizedName,
                champData.key,
                ability,
                champData.iconPath
            )
            championsList.add(champInfo)
        }

        allChampionsInfo = championsList
        val championsSize = championsList.size

        val globalData = localizedData.sets
        // If no set matches currentSetHash, currentSet is null. The rolling odds then become
        // empty, champions are not filtered, and itemsKeys is empty, so every item is dropped.
        val currentSet = globalData.sets.firstOrNull { it.hash == globalData.currentSetHash }
        val charactersSet = currentSet?.characters?.toSet()
        val rollingOddsList = if (currentSet != null) {
            currentSet.rollingOdds.oddsByLevel.map { input ->
                val tierOddsList = input.oddsByTier.map { kv ->
                    RollingOddsData.TierOdds(kv.key as Int, kv.value as Double)
                }
                RollingOddsData.OddsByLevel(ArrayList(tierOddsList), input.level)
            }
        } else {
            emptyList<RollingOddsData.OddsByLevel>()
        }
        rollingOdds = RollingOddsData(rollingOddsList)

        // allChampionsInfo still holds champions outside the set, so keyToChampionInfo and the
        // encyclopedia ids cover them too.
        championsInfo = if (charactersSet != null) {
            allChampionsInfo.filter { charactersSet.contains(it.key) }
        } else {
            allChampionsInfo
        }

        // Champions whose key contains one of these names get the paired base type; all others get 0.
        val baseChampionTypes = listOf("qiyana" to 1, "lux" to 2)
        for (champion in championsInfo) {
            // The first matching pair wins, so a key that contains both names gets 1.
            val baseType = baseChampionTypes.firstOrNull {
                champion.key.contains(it.first, ignoreCase = true)
            }?.second ?: 0
            champion.baseChampionType = baseType
        }

        // The set's item keys are used as they are, while each data item's key is lower-cased
        // before the membership test below.
        val itemsKeys = currentSet?.items?.toSet() ?: emptySet()

        val traitKeys = ArrayList<String>()
        for (c in championsInfo) {
            traitKeys.addAll(c.traits)
        }
        val traitKeysSet = traitKeys.toSet()
        // Only traits carried by at least one current-set champion are kept. A trait shared by
        // several champions appears once, because of the set.
        val traitsData = localizedData.traits.filter { it.key in traitKeysSet }

        val traitsI18nList = data.tftCompleteDataI18N?.traits
        val traitsI18nMap = traitsI18nList?.associateBy { it.key }

        val traitsList = ArrayList<TftTraitInfo>()
        for (traitData in traitsData) {
            val i18nData = traitsI18nMap?.get(traitData.key)
            val effects = traitData.effects.map { effData ->
                val vars = effData.vars.map { v ->
                    TftTraitEffect.Variable(v.key, v.value ?: 0.0)
                }
                TftTraitEffect(vars, effData.minUnits)
            }
            val localizedTraitName = if (i18nData != null) i18nData.name else traitData.name
            val localizedTraitDesc = if (i18nData != null) i18nData.desc else traitData.desc
            val traitInfo = TftTraitInfo(
                traitData.key,
                effects,
                localizedTraitName,
                traitData.icon,
                localizedTraitDesc
            )
            traitsList.add(traitInfo)
        }
        traitsInfo = traitsList

        // For example, a key "Item_X" becomes "item_x" and is kept only if that exact string is in
        // itemsKeys.
        val itemsData = localizedData.items.filter {
            val lowerK = it.key.lowercase(Locale.US)
            lowerK in itemsKeys
        }

        val itemsI18nList = data.tftCompleteDataI18N?.items
        val itemsI18nMap = itemsI18nList?.associateBy { it.key }

        val itemsList = ArrayList<TftItemInfo>()
        for (itemData in itemsData) {
            val i18nData = itemsI18nMap?.get(itemData.key)
            val effects = itemData.effects.map { input ->
                TftItemEffect(input.key, input.value ?: 0.0)
            }
            val localizedItemName = if (i18nData != null) i18nData.name else itemData.name
            val localizedItemDesc = if (i18nData != null) i18nData.desc else itemData.desc
            val tagsList = ArrayList<com.dormetec.fenteria.library.tft.TftItemTag>()
            for (tag in itemData.tags) {
                // Source tags with no library counterpart map to null and are dropped. The when
                // has no else, so a new source value would make it non-exhaustive.
                val mappedTag = when (tag) {
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.ItemComponent -> com.dormetec.fenteria.library.tft.TftItemTag.ItemComponent
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.CombinedItem -> com.dormetec.fenteria.library.tft.TftItemTag.CombinedItem
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.Consumable -> com.dormetec.fenteria.library.tft.TftItemTag.Consumable
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.Gadgeteen -> com.dormetec.fenteria.library.tft.TftItemTag.Gadgeteen
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.OrnnItem -> com.dormetec.fenteria.library.tft.TftItemTag.OrnnItem
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.RadiantItem -> com.dormetec.fenteria.library.tft.TftItemTag.RadiantItem
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.AdminCause,
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.AdminEffect,
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.Gold,
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.Grant,
                    com.dormetec.data.shared.staticdata.tft.TftItemTag.Augment -> null
                }
                if (mappedTag != null) {
                    tagsList.add(mappedTag)
                }
            }
            // Two tags mapping to the same library tag collapse into one entry here.
            val tagsSet = tagsList.toSet()
            val itemInfo = TftItemInfo(
                effects,
                localizedItemName,
                itemData.icon,
                itemData.from,
                itemData.key,
                localizedItemDesc,
                tagsSet
            )
            itemsList.add(itemInfo)
        }
        itemsInfo = itemsList

        // Sequential encyclopedia ids: traits first, then all champions, then items.
        var idCounter = 1008000
        for (trait in traitsInfo) {
            keyToId[trait.key] = idCounter
            idToEntry[idCounter] = trait
            idCounter++
        }
        // This uses all champions, not the filtered list, so item ids shift with the total
        // champion count in the data.
        for (champ in allChampionsInfo) {
            keyToId[champ.key] = idCounter
            idToEntry[idCounter] = champ
            idCounter++
        }
        for (item in itemsInfo) {
            keyToId[item.key] = idCounter
            idToEntry[idCounter] = item
            idCounter++
        }

        encyclopediaAdapter = Pair(keyToId, idToEntry)

        val tempKeyToChampion = HashMap<String, TftChampionInfo>()
        for (champ in allChampionsInfo) {
            // Lower-casing with Locale.US keeps the stored keys in step with getChampionByKey,
            // whatever the device locale.
            tempKeyToChampion[champ.key.lowercase(Locale.US)] = champ
        }
        keyToChampionInfo = tempKeyToChampion

        val tempKeyToTrait = HashMap<String, TftTraitInfo>()
        for (trait in traitsInfo) {
            tempKeyToTrait[trait.key] = trait
        }
        keyToTraitInfo = tempKeyToTrait

        // Setting this last means a load that throws partway leaves loaded false and can run
        // again. Properties assigned before the failure keep their new values.
        loaded = true
    }
}
