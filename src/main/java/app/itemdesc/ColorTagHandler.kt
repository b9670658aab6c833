package app.itemdesc

import android.content.Context
import android.text.Editable

import app.support.TaggedHolder
import colors.ColorUtils

import org.xml.sax.Attributes

/**
 * Colours are resolved once in the constructor. A handler built before a theme or configuration
 * change keeps the old colours.
 */
class ColorTagHandler(context: Context) : TagHandler {
    val cache = TaggedHolder(6)

    val attentionColor: Int = ColorUtils.resolveColor(context, 2131100551)
    val activeColor: Int = ColorUtils.resolveColor(context, 2131100546)
    val physicalDamageColor: Int = ColorUtils.resolveColor(context, 2131100547)
    val magicDamageColor: Int = ColorUtils.resolveColor(context, 2131100549)
    val armorColor: Int = ColorUtils.resolveColor(context, 2131100550)
    val magicResistColor: Int = ColorUtils.resolveColor(context, 2131100559)
    val manaColor: Int = ColorUtils.resolveColor(context, 2131100558)
    val healthColor: Int = ColorUtils.resolveColor(context, 2131100554)
    val lifeStealColor: Int = ColorUtils.resolveColor(context, 2131100555)
    val speedColor: Int = ColorUtils.resolveColor(context, 2131100560)
    val rarityMythicColor: Int = ColorUtils.resolveColor(context, 2131100562)
    val rarityLegendaryColor: Int = ColorUtils.resolveColor(context, 2131100561)
    val flavorColor: Int = ColorUtils.resolveColor(context, 2131100565)
    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        attributes: Attributes?
    ) {
        // Events with a null tag or a null output are dropped without touching the holder.
        if (tag == null) return
        if (output == null) return
        // A new kind-0 factory is made per event so the spans it builds read this handler's
        // colours.
        val factory = SpanFactory(tag, this, output, 0)
        cache.handleTag(tag,
            opening,
            output,
            attributes,
            factory)
    }
}
