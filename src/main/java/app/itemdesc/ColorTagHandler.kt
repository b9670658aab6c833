/*
 * Turns item-description markup tags into text styling. Colors are resolved once from resources
 * when the handler is built. Each tag event is then passed, along with a SpanFactory of kind 0, to
 * a TaggedHolder cache together with the open/close flag, the output text and the attributes. The
 * factory reads this handler's color fields when it picks a span.
 */
package app.itemdesc

import android.content.Context
import android.text.Editable

import app.support.TaggedHolder
import colors.ColorUtils

import org.xml.sax.Attributes
import com.dormetec.fenteria.R

class ColorTagHandler(context: Context) : TagHandler {
    val cache = TaggedHolder(6)

    /**
     * Every color is looked up at construction and stored as an int, and SpanFactory kind 0 reads
     * these fields by name.
     */
    val attentionColor: Int = ColorUtils.resolveColor(context, R.color.desc_attention)
    val activeColor: Int = ColorUtils.resolveColor(context, R.color.desc_active)
    val physicalDamageColor: Int = ColorUtils.resolveColor(context, R.color.desc_physical_damage)
    val magicDamageColor: Int = ColorUtils.resolveColor(context, R.color.desc_magic_damage)
    val armorColor: Int = ColorUtils.resolveColor(context, R.color.desc_armor)
    val magicResistColor: Int = ColorUtils.resolveColor(context, R.color.desc_magic_resist)
    val manaColor: Int = ColorUtils.resolveColor(context, R.color.desc_mana)
    val healthColor: Int = ColorUtils.resolveColor(context, R.color.desc_health)
    val lifeStealColor: Int = ColorUtils.resolveColor(context, R.color.desc_life_steal)
    val speedColor: Int = ColorUtils.resolveColor(context, R.color.desc_speed)
    val rarityMythicColor: Int = ColorUtils.resolveColor(context, R.color.desc_rarity_mythic)
    val rarityLegendaryColor: Int = ColorUtils.resolveColor(context, R.color.desc_rarity_legendary)
    val flavorColor: Int = ColorUtils.resolveColor(context, R.color.desc_flavor)
    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        attributes: Attributes?
    ) {
        // A null tag or a null output ends the call before the cache is touched.
        if (tag == null) return
        if (output == null) return
        // A new factory is built on every call, opening or closing; kind 0 selects the
        // ColorTagHandler branch of SpanFactory.apply2.
        val factory = SpanFactory(tag, this, output, 0)
        cache.handleTag(tag,
            opening,
            output,
            attributes,
            factory)
    }
}
