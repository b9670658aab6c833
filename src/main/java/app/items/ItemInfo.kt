/*
 * Models one catalogue item (prices, stats, recipes, tags and rarity) and turns its description
 * and name into styled text. buildDescription gets the variable map from buildVariables, which
 * builds it on first use and then reuses cachedVariables. It formats the text through
 * DescriptionFormatter and turns list tags into breaks. getDescriptionText then parses that result
 * as HTML with ColorTagHandler and replaces icon tags. Through DrawableHolder, an icon loaded for
 * assetName is stored in and returned from the icon field.
 */
package app.items

import app.build.DescriptionFormatter
import app.build.DrawableHolder
import app.build.IconSpanner
import app.itemdesc.ColorTagHandler
import app.image.ImageUtils
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

import java.text.DecimalFormat
import java.util.HashMap
import java.util.Locale

/**
 * Data model representing an item from the game's item database.
 */
class ItemInfo(
    val id: Int,
    val name: String,
    val nameEn: String?,
    val description: String,
    val subtitle: String?,
    val price: Int,
    val baseGold: Int,
    val totalGold: Int,
    val purchasable: Boolean,
    stats: Map<String, Double>,
    val colloquialName: String?,
    val recipeA: List<Int>,
    val recipeB: List<Int>,
    tags: Set<String>,
    epicness: Int,
    stackable: Boolean,
    extraItems: ArrayList<MythicPassiveStat>?,
    assetName: String
) : DrawableHolder {

    /**
     * Filled by the first buildVariables call and reused afterwards; while it is non-null no
     * rebuild happens.
     */
    var cachedVariables: HashMap<String, DescriptionVariable>? = null

    val nameLower: String = name.lowercase(Locale.US)
    val stats: Map<String, Double> = stats
    val tags: Set<String> = tags
    val epicness: Int = epicness
    val isStackable: Boolean = stackable
    val extraItems: ArrayList<MythicPassiveStat>? = extraItems

    /**
     * Marked transient so Java serialization leaves the loaded bitmap out.
     */
    @Transient
    @JvmField
    var icon: BitmapDrawable? = null

    @JvmField
    val assetName: String = assetName

    override fun setDrawable(drawable: Drawable?) {
        // Only a BitmapDrawable is accepted; any other drawable, or null, makes this cast throw.
        icon = drawable as BitmapDrawable
    }

    override fun getAssetName(): String = assetName

    override fun getDrawable(): Drawable? = icon

    /**
     * Builds and caches the variable map for this item's description.
     */
    private fun buildVariables(context: Context): HashMap<String, DescriptionVariable> {
        var variables = cachedVariables
        val idSnapshot = id

        if (variables == null) {
            variables = HashMap()
            try {
                ImageUtils.addCustomVariables(context.resources, idSnapshot, variables)
            } catch (ex: Exception) {
                // The failure is rethrown with the item id and English name, and nothing is
                // cached, so the next call builds the map again.
                throw RuntimeException("Error adding custom variables. $idSnapshot / ${nameEn}", ex)
            }
            cachedVariables = variables
        }

        return variables
    }

    /**
     * Formats the item description with its variables, turning list items into line breaks.
     */
    fun buildDescription(context: Context): String {
        val vars = buildVariables(context)
        // A null nameEn reaches the formatter as the string "null", since toString on a null
        // reference gives that.
        val result = DescriptionFormatter.formatDescription(context, description, vars, false, nameEn.toString())
        // For example "<li>A</li><li>B</li>" becomes "<br>A<br>B".
        return result.text
            .replace("<li>", "<br>")
            .replace("</li>", "")
    }

    /**
     * Gets the HTML-rendered description text with icon tags replaced.
     */
    fun getDescriptionText(context: Context): SpannableStringBuilder {
        val formatted = buildDescription(context)
        val html = "<body>$formatted</body>"
        val spanned = ImageUtils.fromHtml(html, null, ColorTagHandler(context))
        val result = ImageUtils.toSpannableBuilder(spanned)
        IconSpanner.replaceIconTags(context, result)
        return result
    }

    /**
     * Gets the item name with embedded icon tags replaced.
     */
    fun getNameText(context: Context): SpannableStringBuilder {
        val sb = SpannableStringBuilder(name)
        IconSpanner.replaceIconTags(context, sb)
        return sb
    }

    /**
     * Only exact values count, so an epicness of 7 is neither epic nor mythic.
     */
    fun isEpic(): Boolean = epicness == 5
    fun isMythic(): Boolean = epicness == 6

    override fun toString(): String = buildString {
        append("Item info: ").append(nameEn)
        append("\n    id: ").append(id)
        append("\n    baseGold: ").append(baseGold)
        append("\n    totalGold: ").append(totalGold)
        append("\n    purchasable: ").append(purchasable)
        append("\n    epicness: ").append(epicness)
        append("\n    nameEn: ").append(nameEn)
        append("\n    tags: ").append(tags)
        append("\n    stats: ").append(stats)
        append("\n    colloq: ").append(colloquialName)
        append("\n    desc: ").append(description)
    }

    companion object {
        private val numberFormat = DecimalFormat("###.##")
    }
}
