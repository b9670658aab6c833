/*
 * Maps a skill description markup tag to the span or spans applied over that tag's text: a single
 * span, a list of spans, or no span. Colors come from SkillColors. Its highlightSpells flag
 * decides whether keyword-like tags get the attention color or are only bolded. A tooltip tag
 * becomes a TooltipSpan that carries the numeric data-id attribute.
 */
package com.dormetec.fenteria.sharedandroid.util

import android.graphics.Typeface
import android.text.Editable
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import markup.TagInfo
import markup.TooltipSpan

private class SkillTagSpanFactory(
    val tag: String,
    val colors: SkillColors,
    val text: Editable
) : (TagInfo) -> Any? {
    override fun invoke(info: TagInfo): Any? {
        // The tag name comes from the constructor, while info only supplies the start offset and
        // the attributes. Several tag names share one branch, such as healing and scaleHealth.
        return when (tag) {
            "attackSpeed",
            "physicalDamage",
            "scaleAD" -> ForegroundColorSpan(
                colors.defaultColor
            )
            "healing",
            "scaleHealth" -> ForegroundColorSpan(
                colors.scaleHealthColor
            )
            "attention" -> if (colors.highlightSpells) {
                // With highlightSpells on, attention text is colored; with it off, the text is
                // only bolded. The same choice repeats for the spell, status and keyword tags
                // below.
                ForegroundColorSpan(colors.attentionColor)
            } else {
                StyleSpan(Typeface.BOLD)
            }
            "crit" -> ForegroundColorSpan(
                colors.critColor
            )
            "lethality" -> ForegroundColorSpan(
                colors.lethalityColor
            )
            "lifeSteal" -> ForegroundColorSpan(
                colors.lifeStealColor
            )
            "clickable" -> listOf(
                BackgroundColorSpan(
                    colors.clickableBackgroundColor
                ),
                StyleSpan(Typeface.BOLD)
            )
            "scaleMana" -> ForegroundColorSpan(
                colors.scaleManaColor
            )
            "spellActive",
            "spellPassive" -> if (colors.highlightSpells) {
                ForegroundColorSpan(colors.attentionColor)
            } else {
                StyleSpan(Typeface.BOLD)
            }
            "iconString" -> listOf(
                ForegroundColorSpan(colors.attentionColor),
                StyleSpan(Typeface.ITALIC)
            )
            "trueDamage" -> ForegroundColorSpan(
                colors.trueDamageColor
            )
            "shield",
            "status",
            "scaleLevel" -> if (colors.highlightSpells) {
                ForegroundColorSpan(colors.attentionColor)
            } else {
                StyleSpan(Typeface.BOLD)
            }
            "scaleAP" -> ForegroundColorSpan(
                colors.scaleAPColor
            )
            "magicDamage" -> ForegroundColorSpan(
                colors.magicDamageColor
            )
            "spellName",
            "keywordMajor",
            "keywordName",
            "keywordStealth",
            "recast" -> if (colors.highlightSpells) {
                // Name and keyword tags follow the same highlightSpells rule. Changing how
                // attention is shown therefore means editing each of these branches.
                ForegroundColorSpan(colors.attentionColor)
            } else {
                StyleSpan(Typeface.BOLD)
            }
            "speed" -> ForegroundColorSpan(
                colors.speedColor
            )
            "stack" -> ForegroundColorSpan(
                colors.stackColor
            )
            "tooltip" -> info.attributes?.getValue("data-id")?.toInt()?.let {
                // An attribute value such as data-id "42" gives TooltipSpan(42). If attributes are
                // missing or the lookup yields null, the result is null, so no span is applied.
                TooltipSpan(it)
            }
            "scaleArmor" -> ForegroundColorSpan(
                colors.scaleArmorColor
            )
            "scaleMR" -> ForegroundColorSpan(
                colors.scaleMRColor
            )
            "rules" -> StyleSpan(Typeface.ITALIC)
            "specialRules" -> StyleSpan(Typeface.BOLD)
            "body",
            "html" -> Unit
            else -> Log.d("SkillDescriptionTagH...", "Unhandled tag in item desc '$tag'. " +
                    "Context: ${text.subSequence(info.start, text.length).toString()}")
        }
    }
}
