/*
 * Turns an item description markup tag into what should be applied over that tag's text. The
 * result is one span, a list of spans, or null for structural tags such as body, br and li. Colors
 * come from the ItemColors passed in. The tag name is fixed at construction, while the TagInfo
 * argument gives the position. Tags that are not listed fall back to the attention color.
 */
package com.dormetec.fenteria.sharedandroid.util

import android.graphics.Typeface
import android.text.Editable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import markup.TagInfo

private class ItemTagSpanFactory(
    val tag: String,
    val colors: ItemColors,
    val text: Editable
) : (TagInfo) -> Any? {
    override fun invoke(info: TagInfo): Any? {
        // Aliased tags share a branch, so active and passive both use activeColor. flavorText is
        // the only tag that returns two spans: italic plus its own color.
        return when (tag) {
            "active",
            "passive" -> ForegroundColorSpan(
                colors.activeColor
            )
            "attention" -> ForegroundColorSpan(
                colors.attentionColor
            )
            "rarityLegendary" -> ForegroundColorSpan(
                colors.rarityLegendaryColor
            )
            "rarityMythic" -> ForegroundColorSpan(
                colors.rarityMythicColor
            )
            "flavorText" -> listOf(
                StyleSpan(Typeface.ITALIC),
                ForegroundColorSpan(colors.flavorTextColor)
            )
            "healing",
            "scaleHealth" -> ForegroundColorSpan(
                colors.scaleHealthColor
            )
            "lifeSteal" -> ForegroundColorSpan(
                colors.lifeStealColor
            )
            "physicalDamage",
            "scaleAD" -> ForegroundColorSpan(
                colors.physicalDamageColor
            )
            "scaleMana" -> ForegroundColorSpan(
                colors.scaleManaColor
            )
            "scaleAP",
            "magicDamage" -> ForegroundColorSpan(
                colors.magicDamageColor
            )
            "speed" -> ForegroundColorSpan(
                colors.speedColor
            )
            "scaleArmor" -> ForegroundColorSpan(
                colors.scaleArmorColor
            )
            "scaleMR" -> ForegroundColorSpan(
                colors.scaleMRColor
            )
            "rules" -> StyleSpan(Typeface.ITALIC)
            "status" -> StyleSpan(Typeface.ITALIC)
            "body",
            "br",
            "html",
            "li",
            "mainText",
            "stats" -> null
            else -> {
                // Context of the unhandled tag is built but not reported
                text.subSequence(info.start, text.length).toString()
                // Any unlisted tag is still colored with attentionColor, so new markup tags show
                // up highlighted rather than plain.
                ForegroundColorSpan(
                    colors.attentionColor
                )
            }
        }
    }
}
