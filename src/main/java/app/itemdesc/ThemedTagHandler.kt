package app.itemdesc

import android.content.Context
import android.text.Editable

import app.support.TaggedHolder
import colors.ColorUtils

import org.xml.sax.Attributes

/**
 * Shares the tag flow of ColorTagHandler but builds kind-1 spans. Several fields use different
 * resources than the same-named fields there.
 */
class ThemedTagHandler(context: Context) : TagHandler {
    val cache = TaggedHolder(6)

    val iconColor = ColorUtils.resolveColor(context, 2131100551)

    /**
     * Initializers and init blocks run in declaration order, so moving these blocks changes the
     * order of the resolveColor calls.
     */
    init {
        // Looked up but not kept by this handler
        ColorUtils.resolveColor(context, 2131100546)
        ColorUtils.resolveColor(context, 2131100562)
        ColorUtils.resolveColor(context, 2131100561)
    }

    /**
     * Same resource as ColorTagHandler's physicalDamageColor. Here it also colours attackSpeed.
     */
    val defaultColor = ColorUtils.resolveColor(context, 2131100547)
    val apColor = ColorUtils.resolveColor(context, 2131100549)
    val lifeStealColor = ColorUtils.resolveColor(context, 2131100555)
    val manaColor = ColorUtils.resolveColor(context, 2131100558)
    val armorColor = ColorUtils.resolveColor(context, 2131100550)
    val magicResistColor = ColorUtils.resolveColor(context, 2131100559)
    val speedColor = ColorUtils.resolveColor(context, 2131100560)
    val critColor = ColorUtils.resolveColor(context, 2131100553)
    /**
     * apColor uses the resource ColorTagHandler uses for magic damage; this field uses a different
     * one.
     */
    val magicDamageColor = ColorUtils.resolveColor(context, 2131100557)
    val healingColor = ColorUtils.resolveColor(context, 2131100554)

    init {
        ColorUtils.resolveColor(context, 2131100565)
    }

    val stackColor = ColorUtils.resolveColor(context, 2131100563)
    val trueDamageColor = ColorUtils.resolveColor(context, 2131100564)
    val lethalityColor = ColorUtils.resolveColor(context, 2131100556)
    val clickableColor = ColorUtils.resolveColor(context, 2131100552)
    /**
     * Read once at construction. Compact is true when the boolean resource is false.
     */
    val compact = !context.getResources().getBoolean(2131034119)
    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        attributes: Attributes?
    ) {
        if (tag == null) return
        if (output == null) return
        // Kind 1 makes the factory cast handler to ThemedTagHandler.
        val factory = SpanFactory(tag, this, output, 1)
        cache.handleTag(tag,
            opening,
            output,
            attributes,
            factory)
    }
}
