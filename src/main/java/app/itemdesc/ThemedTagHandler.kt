/*
 * Resolves the skill-description palette once from resources. Each tag event is then passed, along
 * with a SpanFactory of kind 1, to a TaggedHolder cache. The factory reads these fields and
 * compact to choose spans.
 */
package app.itemdesc

import android.content.Context
import android.text.Editable

import app.support.TaggedHolder
import colors.ColorUtils

import org.xml.sax.Attributes
import com.dormetec.fenteria.R

class ThemedTagHandler(context: Context) : TagHandler {
    val cache = TaggedHolder(6)

    /**
     * iconColor reuses the attention color; kind 1 applies it to iconString, and to keyword tags
     * when compact is true.
     */
    val iconColor = ColorUtils.resolveColor(context, R.color.desc_attention)

    init {
        // Looked up but not kept by this handler
        ColorUtils.resolveColor(context, R.color.desc_active)
        ColorUtils.resolveColor(context, R.color.desc_rarity_mythic)
        ColorUtils.resolveColor(context, R.color.desc_rarity_legendary)
    }

    /**
     * defaultColor holds the physical damage color and apColor the plain magic damage color, while
     * magicDamageColor below is a separate skill color.
     */
    val defaultColor = ColorUtils.resolveColor(context, R.color.desc_physical_damage)
    val apColor = ColorUtils.resolveColor(context, R.color.desc_magic_damage)
    val lifeStealColor = ColorUtils.resolveColor(context, R.color.desc_life_steal)
    val manaColor = ColorUtils.resolveColor(context, R.color.desc_mana)
    val armorColor = ColorUtils.resolveColor(context, R.color.desc_armor)
    val magicResistColor = ColorUtils.resolveColor(context, R.color.desc_magic_resist)
    val speedColor = ColorUtils.resolveColor(context, R.color.desc_speed)
    val critColor = ColorUtils.resolveColor(context, R.color.desc_crit)
    val magicDamageColor = ColorUtils.resolveColor(context, R.color.desc_magic_damage_skill)
    val healingColor = ColorUtils.resolveColor(context, R.color.desc_health)

    init {
        ColorUtils.resolveColor(context, R.color.desc_flavor)
    }

    val stackColor = ColorUtils.resolveColor(context, R.color.desc_stack)
    val trueDamageColor = ColorUtils.resolveColor(context, R.color.desc_true_damage)
    val lethalityColor = ColorUtils.resolveColor(context, R.color.desc_lethality)
    val clickableColor = ColorUtils.resolveColor(context, R.color.desc_clickable)
    /**
     * The resource flag is inverted, so compact is true when keywords are not to be bolded.
     */
    val compact = !context.getResources().getBoolean(R.bool.desc_bold_keywords)
    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        attributes: Attributes?
    ) {
        // A missing tag or output returns at once, leaving the cache untouched.
        if (tag == null) return
        if (output == null) return
        // Kind 1 routes apply2 to the ThemedTagHandler branch, and a fresh factory is made for
        // every opening and closing event.
        val factory = SpanFactory(tag, this, output, 1)
        cache.handleTag(tag,
            opening,
            output,
            attributes,
            factory)
    }
}
