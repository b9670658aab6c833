/*
 * Turns the JSON bundled with the app into model objects using one Moshi instance. English records
 * come from raw resources; when the device language is not English, a matching asset file supplies
 * translated names and descriptions that replace the English ones by id. Champion summaries,
 * perks, TFT data and challenges are parsed again on every read of their properties, with no
 * caching here. Full champion details are read per champion by loadChampion, which fills the
 * passed ChampionInfo2 in place and marks it loaded so that later calls return at once.
 */
package app.build

import android.content.Context
import app.challenges.Challenge
import app.challenges.ChallengeMetadata
import app.challenges.ChallengeReward
import app.challenges.ChallengeStage
import app.challenges.ChallengeTitle
import app.champions.ChampionInfo2
import com.dormetec.fenteria.library.skill.SingleSkill
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import app.image.ImageUtils
import app.descriptors3.ChallengesData
import com.dormetec.data.shared.staticdata.ChallengesDataContainer
import com.dormetec.data.shared.staticdata.ChallengesDataContainerI18N
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import app.perks.Perk
import app.support.PerksResult
import com.dormetec.data.shared.staticdata.ChampionInfo
import com.dormetec.data.shared.staticdata.ChampionSummaryContainer
import com.dormetec.data.shared.staticdata.PerksDataContainer
import com.dormetec.data.shared.staticdata.PerksDataContainerI18N
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.champions.ChampionInfo.Skin
import com.dormetec.fenteria.library.tft.TftCompleteDataWithLocalization
import com.dormetec.data.shared.staticdata.tft.TftCompleteData
import com.dormetec.data.shared.staticdata.tft.TftCompleteDataI18N
import com.squareup.moshi.Moshi

/**
 * Reads the static data that ships with the app: res/raw (English) and assets raw-LANG/ (the
 * localized texts), and one assets champions/KEY.json per champion.
 */
class StaticDataLoader(val assetLoader: ChampionJsonLoader) {
    val jsonMapper: Moshi = Moshi.Builder().build()

    /**
     * fromJson returns null for a JSON null document; requireNotNull turns that into an
     * IllegalArgumentException rather than handing a null model on.
     */
    private fun <T> readRaw(type: Class<T>, rawId: Int): T =
        requireNotNull(jsonMapper.adapter(type).fromJson(ChampionJsonLoader.readRawResource(assetLoader.context, rawId)))

    /**
     * Returns null both for English and when readAssetText yields null, so callers fall back to
     * the English values in either case.
     */
    private fun <T> readLocalized(type: Class<T>, name: String): T? {
        if (assetLoader.isEnglish()) return null
        // For a locale code of fr, the perks path is raw-fr/perks.json.
        val json = ChampionJsonLoader.readAssetText(assetLoader.context, "raw-" + assetLoader.getLocaleCode() + "/" + name)
            ?: return null
        return jsonMapper.adapter(type).fromJson(json)
    }

    /** Every champion with its id, key and name; the rest is read by loadChampion. */
    val championSummaries: ArrayList<ChampionInfo2>
        get() = readRaw(ChampionSummaryContainer::class.java, R.raw.champion).champions
            .mapTo(ArrayList()) { ChampionInfo2(it.id, it.key, it.name) }

    /**
     * Same as championSummaries: the raw file is parsed and mapped again on each call.
     */
    fun build(): ArrayList<ChampionInfo2> = championSummaries

    /**
     * Each read parses the files again; keep the result rather than reading the property
     * repeatedly.
     */
    val perks: PerksResult get() = readPerks()

    fun readPerks(): PerksResult {
        val container = readRaw(PerksDataContainer::class.java, R.raw.perks)
        // A missing translation file or data block leaves an empty map, so every perk keeps its
        // English text.
        val localized = readLocalized(PerksDataContainerI18N::class.java, "perks.json")
            ?.data ?: emptyMap()
        val perks = container.data.perks.mapTo(ArrayList()) {
            val loc = localized[it.id]
            // Both the localized and the English name are passed, and the icon path is never
            // localized.
            Perk(it.id, loc?.name ?: it.name, it.name, loc?.description ?: it.description, it.iconPath)
        }
        // LinkedHashMap keeps trees in file order, so the root id list built from its keys follows
        // that order; a repeated rootId keeps its first position but the later layout, while
        // extras still receives both stat layouts.
        val trees = LinkedHashMap<Int, List<List<Int>>>()
        val extras = ArrayList<Any>()
        for (tree in container.data.treeData.trees) {
            trees[tree.rootId] = tree.layout
            extras.add(tree.statLayout)
        }
        return PerksResult(perks, ArrayList(trees.keys), trees, extras)
    }

    /**
     * Parsed again on every read, like perks.
     */
    val tft: TftCompleteDataWithLocalization get() = readTft()

    fun readTft() = TftCompleteDataWithLocalization(
        readRaw(TftCompleteData::class.java, R.raw.tft), readLocalized(TftCompleteDataI18N::class.java, "tft.json"))

    val challenges: ChallengesData
        get() {
            val container = readRaw(ChallengesDataContainer::class.java, R.raw.challenges)
            val localized = readLocalized(ChallengesDataContainerI18N::class.java, "challenges.json")
            // Translations are matched by id; a challenge or title missing from the localized file
            // keeps its English texts.
            val names = localized?.allChallenges?.associateBy { it.id } ?: emptyMap()
            val titleNames = localized?.allTitles?.associateBy { it.id } ?: emptyMap()
            val challenges = container.allChallenges.mapTo(ArrayList()) { info ->
                val thresholds = info.thresholds ?: emptyList()
                Challenge(
                    info.id,
                    names[info.id]?.name ?: info.name,
                    names[info.id]?.description ?: info.description,
                    thresholds.mapTo(ArrayList()) { ChallengeStage(it.rankId, it.threshold) },
                    info.challengeRewards?.mapTo(ArrayList()) { ChallengeReward(it.key, it.category, it.rankNeeded) },
                    info.tags,
                    info.tags?.keys?.toMutableSet(),
                    thresholds.mapNotNull { ChallengeLevel.values().getOrNull(it.rankId - 1) },
                    info.leaderboard
                )
            }
            val titles = container.allTitles.mapTo(ArrayList()) { ChallengeTitle(it.key, titleNames[it.id]?.name ?: it.name, it.id) }
            return ChallengesData(challenges, titles, ChallengeMetadata(container.challengeMetadata.rankToPoints))
        }

    /** Fills in the champion from its file, once. */
    fun loadChampion(context: Context, champion: ChampionInfo2) {
        // The check outside the lock lets loaded champions skip it; the check inside stops two
        // threads that both passed the first from parsing the file twice.
        if (champion.fullyLoaded) return
        synchronized(champion) {
            if (champion.fullyLoaded) return
            // The file is found by champion key through a loader built from the passed context,
            // not through assetLoader.
            val json = ChampionJsonLoader(context).loadChampionJson(champion.key)
            val dto = requireNotNull(jsonMapper.adapter(ChampionInfo::class.java).fromJson(json))
            champion.nameEn = dto.name
            champion.title = dto.title
            champion.lore = dto.lore
            champion.tags = dto.tags
            champion.skins = dto.skins.map { Skin(it.id, it.num, it.name, null) }
            champion.stats = dto.stats
            champion.passive = dto.passive
            champion.spells = dto.spells
            // The page's skill model: the passive (index -1), then the spells as q, w, e, r.
            val fmt = SingleSkill.numberFormat
            // Joins the numbers with slashes in SingleSkill's format, so cooldowns 10.0, 9.0, 8.0
            // give 10/9/8 when that format drops zero decimals; null gives an empty string.
            fun joined(values: List<Double>?) = values.orEmpty().joinToString("/") { fmt.format(it) }
            champion.passiveSkill = dto.passive.let {
                // The passive has no range, cost or custom variables and rank 1; the last argument
                // is true when every cooldown is 0.0, which also holds for a null or empty list.
                SingleSkill(champion.id, "p", it.name, it.tooltip, "", "", joined(it.cooldown), emptyMap(), 1,
                    it.imagePath ?: "", "p", -1, it.cooldown.orEmpty().all { cd -> cd == 0.0 })
            }
            champion.skills = dto.spells.mapIndexed { i, it ->
                val key = "qwer".getOrElse(i) { 'r' }.toString()
                SingleSkill(champion.id, key, it.displayName ?: it.skillId, it.tooltip, joined(it.range),
                    it.costString ?: joined(it.cost), joined(it.cooldown),
                    HashMap<String, DescriptionVariable>().also { vars -> ImageUtils.addCustomVariables(context.resources, it.skillId, vars) }, it.maxRank,
                    it.imagePath ?: "", key, i, it.cooldown.orEmpty().all { cd -> cd == 0.0 })
            }
            champion.info = dto.info
            champion.releaseDate = dto.releaseDate
            champion.rp = dto.riotPoints
            champion.be = dto.blueEssence
            // Set last, so a champion seen as loaded has every field filled; an exception above
            // leaves it false and the next call tries again.
            champion.fullyLoaded = true
        }
    }
}
