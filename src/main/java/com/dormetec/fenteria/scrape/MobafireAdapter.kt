/*
 * Keeps a list of guide digests and scrapes single guide pages. parseVersioned decrypts a payload
 * and hands it to parseServerData, which accepts only version 1 and stores its data list.
 * parseContent instead reads a bare JSON array of digests, and getUrl writes the current list back
 * out as JSON. The companion's parseFullGuide needs the build container, then fills each FullGuide
 * field in its own try block, so a failing part is logged and reported while that field keeps its
 * empty default.
 */
package com.dormetec.fenteria.scrape

import android.util.Log
import app.perks.Perk
import services.AppServices
import app.ui3.DensityUtils
import com.dormetec.fenteria.scrape.obj.FullGuide
import com.dormetec.fenteria.scrape.obj.GuideDigest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import reporting.ErrorReporter
import java.util.HashMap
import java.util.Locale
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class MobafireAdapter : WebsiteAdapter() {
    private val moshi = DensityUtils.getMoshi()
    private val guideDigestAdapter: JsonAdapter<List<GuideDigest>> = moshi.adapter(Types.newParameterizedType(List::class.java, GuideDigest::class.java))

    /**
     * Starts empty and is null only after a server payload whose data was missing or null; getData
     * then throws until a later parse stores a list.
     */
    private var guides: List<GuideDigest>? = ArrayList()

    override fun parseVersioned(content: String) {
        val decrypted = DensityUtils.decrypt(content)
        parseServerData(decrypted)
    }

    override fun getData(): List<GuideDigest> {
        return guides ?: throw IllegalStateException("Required value was null.")
    }

    override fun parseContent(content: String) {
        // fromJson yields null for a JSON null literal, which becomes an empty list plus
        // UNKNOWN_ERROR so getData still returns a list.
        guides = guideDigestAdapter.fromJson(content)

        if (guides == null) {
            setError(WebsiteAdapter.UNKNOWN_ERROR)
            guides = ArrayList()
        }
    }

    override fun getUrl(): String {
        return guideDigestAdapter.toJson(guides)
    }

    fun parseServerData(content: String) {
        val serverDataAdapter = moshi.adapter(ServerData::class.java)
        val serverData = serverDataAdapter.fromJson(content)
        // A JSON null or any version other than 1 is rejected before guides is touched, so the
        // previous list survives.
        if (serverData == null || serverData.version != 1) {
            throw UnsupportedServerVersionException()
        }

        guides = serverData.data
    }

    @JsonClass(generateAdapter = true)
    class ServerData(
            val version: Int = 0,
            val timestamp: Long = 0,
            val data: List<GuideDigest>? = null)

    companion object {
        private val TAG = MobafireAdapter::class.java.simpleName

        @Throws(MobafireAdapter.MobafireException::class)
        fun parseFullGuide(doc: Document): FullGuide {
            // Each part starts at an empty default and keeps it if its parser throws; bgUrl stays
            // null in that case.
            var bgUrl: String? = null
            var title: String? = null
            var buildSegments: List<FullGuide.BuildSegment> = emptyList()
            var spellNames: Array<String?> = arrayOfNulls(0)
            var abilitySequence: IntArray = IntArray(0)
            var runeIds: MutableList<Int> = mutableListOf()

            try {
                // Takes the style of the first banner that has one. For a style such as
                // url(/a/b.jpg), the text between url( and the first ) is /a/b.jpg, which is then
                // prefixed with the site host. With no banner the style is empty, substring
                // throws, and the catch leaves bgUrl null.
                val bgStyle = doc.select(".view-guide__banner")
                        .firstOrNull { it.hasAttr("style") }
                        ?.attr("style") ?: ""
                val bgUrlRelative = bgStyle.substring(bgStyle.indexOf("url(") + 4, bgStyle.indexOf(")"))
                bgUrl = "https://www.mobafire.com$bgUrlRelative"
            } catch (e: Exception) {
                Log.e(TAG, "Error loading finding background url for guide.", e)
                ErrorReporter.getInstance().report(MobafireException(e))
            }

            try {
                // Uses the first banner title's text, trimmed of spaces and control characters; an
                // absent title yields an empty string.
                title = doc.select(".view-guide__banner__title")
                        .firstOrNull()
                        ?.text()
                        ?.trim { it <= ' ' }
                        ?:""
            } catch (e: Exception) {
                Log.e(TAG, "Error loading finding title.", e)
                ErrorReporter.getInstance().report(MobafireException(e))
            }

            // The build container is the one required part: without it MobafireException is thrown
            // with no cause and nothing else is parsed.
            val build = doc.select(".view-guide__build").firstOrNull()
            if (build == null) {
                throw MobafireException(null)
            } else {
                try {
                    buildSegments = parseBuildSegments(build)
                } catch (e: Exception) {
                    Log.e(TAG, "", e)
                    ErrorReporter.getInstance().report(MobafireException(e))
                }

                try {
                    spellNames = parseSpellNames(build)
                } catch (e: Exception) {
                    Log.e(TAG, "", e)
                    ErrorReporter.getInstance().report(MobafireException(e))
                }

                try {
                    abilitySequence = parseAbilityOrder(build)
                } catch (e: Exception) {
                    Log.e(TAG, "", e)
                    ErrorReporter.getInstance().report(MobafireException(e))
                }

                try {
                    runeIds = parseRuneIds(build)
                } catch (e: Exception) {
                    Log.e(TAG, "", e)
                    ErrorReporter.getInstance().report(MobafireException(e))
                }

                return FullGuide(title ?: "", buildSegments, spellNames, abilitySequence, runeIds, bgUrl)
            }
        }

        /**
         * Each .view-guide__items block becomes one segment, named by its first child's text and
         * holding the text of each span directly inside a link. A block with no children throws,
         * and parseFullGuide catches that, dropping every segment.
         */
        fun parseBuildSegments(build: Element): ArrayList<FullGuide.BuildSegment> {
            val htmlItemSegments = build.select(".view-guide__items")
            val itemSegments = ArrayList<FullGuide.BuildSegment>(htmlItemSegments.size)

            for (htmlItemSegment in htmlItemSegments) {
                val htmlItems = htmlItemSegment.select("a > span")
                val items = ArrayList<String>(htmlItems.size)

                for (item in htmlItems) {
                    items.add(item.text())
                }

                val segmentName = htmlItemSegment.children()[0].text()

                val buildSegment = FullGuide.BuildSegment(segmentName, items)
                itemSegments.add(buildSegment)
            }

            return itemSegments
        }

        fun parseRuneIds(build: Element): ArrayList<Int> {
            // Every perk in the library must have an English name, since nameEn is force-unwrapped
            // below.
            val s = AppServices.getLibraries()

            val runes = build.select(".new-runes__item img")

            // guide image names don't always match perk names (e.g. 'circle'),
            // so match by name where possible.
            val perkInfoMap = HashMap<String, Perk>()
            for (p in s.perksLibrary.allPerkInfo) {
                // Builds the lookup key by lower-casing, turning spaces into hyphens and removing
                // apostrophes, so A Perk's Name becomes a-perks-name.
                val perkId = p.nameEn!!
                        .lowercase(Locale.US)
                        .replace(' ', '-')
                        .replace("'", "")
                perkInfoMap[perkId] = p
            }
            val runeIds = ArrayList<Int>()

            // runes that can't be matched by name get a fallback id: a base perk id
            // plus the running count of such runes * 65536.
            var unknownRuneCount = 0

            for (rune in runes) {
                // A blank src falls back to data-original. The file name between the last slash
                // and the first dot becomes the key, so .../heart.png gives heart. A name without
                // a dot makes substring throw, which parseFullGuide catches, leaving no rune ids.
                var src = rune.attr("src")
                if (src.isBlank()) {
                    src = rune.attr("data-original")
                }
                src = src.substring(src.lastIndexOf('/') + 1)
                src = src.substring(0, src.indexOf('.'))

                val key = src.lowercase(Locale.US)
                val p = perkInfoMap[key]
                val id: Int?
                if (p == null) {
                    // Unmatched keys outside this list are dropped and do not advance
                    // unknownRuneCount. For example, a first unmatched heart gives 5001 + 1 *
                    // 65536 = 70537, and a second unmatched shield gives 5002 + 2 * 65536 =
                    // 136074.
                    val perkId = when (key) {
                        "heart" -> 5001
                        "circle" -> 5003
                        "shield" -> 5002
                        "diamond" -> 5008
                        "axe" -> 5005
                        "time" -> 5007
                        else -> null
                    }
                    if (perkId != null) {
                        val suffix = ++unknownRuneCount * (1 shl 16)
                        id = perkId + suffix
                    }
                    else id = null
                } else {
                    id = p.id
                }

                if (id != null) {
                    runeIds.add(id)
                }
            }

            return runeIds
        }

        fun parseAbilityOrder(build: Element): IntArray {
            // The first row is skipped. Each later row r stands for ability r - 1, and each lit li
            // in it writes that ability at its column, so a lit fifth li in the third row gives
            // abilityOrder[4] = 1. Columns never lit stay 0, and a row with more than 18 entries
            // throws.
            val abilityOrderRows = build.select(".champ-build__abilities__row")
            val abilityOrder = IntArray(18) // 3 * 6
            var row = 1
            while (row < abilityOrderRows.size) {
                var col = 0
                val levels = abilityOrderRows[row].select("li")
                for (e in levels) {
                    if (e.hasClass("lit")) {
                        abilityOrder[col] = row - 1
                    }
                    ++col
                }

                ++row
            }

            return abilityOrder
        }

        fun parseSpellNames(build: Element): Array<String?> {
            val spellImgs = build.select(".view-guide__build__spells img")
            // At most two names are kept. The alt text's first word is dropped, so Spell Heal
            // gives Heal, while alt text with no space is kept whole. Blank names do not take a
            // slot.
            val spellNames = arrayOfNulls<String>(2)

            var i = 0
            for (img in spellImgs) {
                if (i >= 2) {
                    break
                }

                var spellName = img.attr("alt")
                spellName = spellName.substring(spellName.indexOf(' ') + 1)

                if (spellName.isNotBlank()) {
                    spellNames[i++] = spellName
                }
            }
            return spellNames
        }
    }

    /**
     * Wraps the failing cause for reporting; the cause is null when the build container is
     * missing.
     */
    class MobafireException(inner: Throwable?) : Exception(inner)
}
