package app.champions

import com.dormetec.fenteria.library.skill.SingleSkill
import com.dormetec.fenteria.library.skill.SkillSource
import com.dormetec.data.shared.staticdata.ChampionMetadata
import com.dormetec.data.shared.staticdata.ChampionStats
import com.dormetec.data.shared.staticdata.PassiveInfo
import com.dormetec.data.shared.staticdata.SkillInfo
import com.dormetec.fenteria.library.champions.ChampionInfo
import app.tags.ChampionTags
import android.text.Html
import android.graphics.drawable.Drawable
import app.build.DrawableHolder

/**
 * A champion: the summary (id, key, name) loads with the library; the rest comes from the
 * champion's own file through StaticDataLoader.loadChampion.
 */
class ChampionInfo2(val id: Int, val key: String, var name: String) : DrawableHolder {
    var nameEn: String = name
    var free = false
    val isFree: Boolean get() = free
    var rank = 0
    var primaryTag = 0
    var secondaryTag = 0
    var isFavorite = false
    var faction = 0
    val primaryRole: Int get() = primaryTag
    val secondaryRole: Int get() = secondaryTag

    var fullyLoaded = false
    val isFullyLoaded: Boolean get() = fullyLoaded
    var title: String = ""
    var lore: String = ""
    var tags: List<String> = emptyList()
    var skins: List<ChampionInfo.Skin> = emptyList()
    var stats: ChampionStats? = null
    var passive: PassiveInfo? = null
    var spells: List<SkillInfo> = emptyList()
    /** The champion page's skill model, made from passive and spells by loadChampion: the passive, then the skills in order. */
    var passiveSkill: SingleSkill? = null
    var skills: List<SkillSource> = emptyList()
    var info: ChampionMetadata? = null
    var releaseDate = 0L
    var rp: Int? = null
    var be: Int? = null
    /** The prices the encyclopedia's champion list shows (RP, then blue essence); -1 when unknown. */
    val primaryStat: Int get() = rp ?: -1
    val secondaryStat: Int get() = be ?: -1

    /** The champion's icon in the app's assets (UiUtils.loadImage lower-cases it). */
    val imageName: String get() = "champion_thumb/$key.webp"
    private var drawable: Drawable? = null
    override fun getAssetName(): String = imageName
    override fun setDrawable(drawable: Drawable?) { this.drawable = drawable }
    override fun getDrawable(): Drawable? = drawable

    /** Whether the name or key contains the search text, ignoring case. */
    fun matchesSearch(text: String) = name.contains(text, true) || key.contains(text, true)

    companion object {
        /** Class tag names (as typed in a role: chip) to their numbers. */
        @JvmField
        val roleIds: Map<String, Int> = ChampionTags.names.associateWith { ChampionTags.fromName(it) }

        /** Class tag numbers to their names (0 is none), the reverse of roleIds. */
        @JvmField
        val roleNames: List<String> = listOf("") + ChampionTags.names

        private val imgTag = Regex("<img[^>]*src=\"([^\"]*)\"[^>]*>")

        /**
         * A formatted description's html, with each image the getter cannot draw taken out, so
         * that the rendered text shows no empty box in its place.
         */
        @JvmStatic
        fun format(html: String, imageGetter: Html.ImageGetter): String =
            imgTag.replace(html) { if (imageGetter.getDrawable(it.groupValues[1]) == null) "" else it.value }
    }

    override fun toString() = "ChampionInfo2($id, $key)"
}
