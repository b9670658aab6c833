/*
 * Implements one callback whose behaviour is chosen by kind, with the three constructor slots
 * reinterpreted per kind. Kinds 0 and 1 take an OpenTag and map the tag name to a span, a list of
 * spans or another marker, using colors from a ColorTagHandler or a ThemedTagHandler respectively;
 * the text slot holds the Editable being built. Kind 2 forwards to the esports view model to
 * collect player image URLs. Any other kind loads a league list for a LeaguePosition or shows an
 * error.
 */
package app.itemdesc

import android.graphics.Typeface
import android.text.Editable
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log


import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.objs.DtoPlayerImages
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationViewModel
import com.dormetec.fenteria.riot.Region
import app.ui.binding.FragmentLeaguePositionTabbedBinding
import com.dormetec.fenteria.summonerlookup.LeaguePositionTabbedFragment
import com.dormetec.fenteria.summonerlookup.LeaguePositionViewModel
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition

import app.functions.OneArgFunction

import java.util.Objects

import kotlin.jvm.internal.Ref
import com.dormetec.fenteria.R

/**
 * The fields are untyped, so every cast in apply2 depends on the caller pairing kind with the
 * matching objects; a mismatch throws ClassCastException.
 */
class SpanFactory(
    val tag: Any?,
    val handler: Any?,
    val text: Any?,
    val kind: Int
) : OneArgFunction {
    override fun apply2(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val openTag = arg as OpenTag
                val handler = handler as ColorTagHandler

                // Branches are tested in order and the first match wins, and a null tag matches
                // none and falls to else. Structural tags return null, and section returns an
                // ImageRequests object.
                return when (tag as String?) {
                    in listOf("br", "body", "html", "mainText", "stats", "li") -> null
                    "section" -> ImageRequests()
                    in listOf("rules", "status") -> StyleSpan(Typeface.ITALIC)
                    "flavorText" -> listOf(StyleSpan(Typeface.ITALIC), ForegroundColorSpan(handler.flavorColor))
                    in listOf("active", "passive") -> ForegroundColorSpan(handler.activeColor)
                    in listOf("physicalDamage", "scaleAD") -> ForegroundColorSpan(handler.physicalDamageColor)
                    in listOf("magicDamage", "scaleAP") -> ForegroundColorSpan(handler.magicDamageColor)
                    "lifeSteal" -> ForegroundColorSpan(handler.lifeStealColor)
                    in listOf("healing", "scaleHealth") -> ForegroundColorSpan(handler.healthColor)
                    "scaleMana" -> ForegroundColorSpan(handler.manaColor)
                    "scaleArmor" -> ForegroundColorSpan(handler.armorColor)
                    "scaleMR" -> ForegroundColorSpan(handler.magicResistColor)
                    "speed" -> ForegroundColorSpan(handler.speedColor)
                    "attention" -> ForegroundColorSpan(handler.attentionColor)
                    "rarityMythic" -> ForegroundColorSpan(handler.rarityMythicColor)
                    "rarityLegendary" -> ForegroundColorSpan(handler.rarityLegendaryColor)
                    else -> {
                        // Unlisted tags still get the attention color. The subSequence below runs
                        // from the tag's start offset to the current end of the text.
                        val text = text as Editable
                        // Text covered by the unknown tag; the result is not used
                        Objects.toString(text.subSequence(openTag.start, text.length))
                        handler.attentionColor.let { ForegroundColorSpan(it) }
                    }
                }
            }

            1 -> {
                val openTag = arg as OpenTag
                val handler = handler as ThemedTagHandler

                // The mapping differs from kind 0: body and html return Unit, and physicalDamage,
                // scaleAD and attackSpeed share defaultColor, which holds the physical damage
                // color.
                return when (tag as String?) {
                    in listOf("body", "html") -> Unit
                    "specialRules" -> StyleSpan(Typeface.BOLD)
                    "physicalDamage", "scaleAD", "attackSpeed" -> ForegroundColorSpan(handler.defaultColor)
                    "magicDamage" -> ForegroundColorSpan(handler.magicDamageColor)
                    "scaleAP" -> ForegroundColorSpan(handler.apColor)
                    "lifeSteal" -> ForegroundColorSpan(handler.lifeStealColor)
                    in listOf("healing", "scaleHealth") -> ForegroundColorSpan(handler.healingColor)
                    "scaleMana" -> ForegroundColorSpan(handler.manaColor)
                    "scaleArmor" -> ForegroundColorSpan(handler.armorColor)
                    "scaleMR" -> ForegroundColorSpan(handler.magicResistColor)
                    "speed" -> ForegroundColorSpan(handler.speedColor)
                    "crit" -> ForegroundColorSpan(handler.critColor)
                    "trueDamage" -> ForegroundColorSpan(handler.trueDamageColor)
                    "lethality" -> ForegroundColorSpan(handler.lethalityColor)
                    "rules" -> StyleSpan(Typeface.ITALIC)
                    "iconString" -> listOf(ForegroundColorSpan(handler.iconColor), StyleSpan(Typeface.ITALIC))
                    "clickable" -> listOf(BackgroundColorSpan(handler.clickableColor), StyleSpan(Typeface.BOLD))
                    "tooltip" -> openTag.attributes
                        ?.getValue("data-id")
                        ?.toInt()
                        ?.let {
                            SkillSpan(it)
                        }
                    in listOf(
                        "keywordName",
                        "keywordMajor",
                        "recast",
                        "keywordStealth",
                        "scaleLevel",
                        "attention",
                        "shield",
                        "spellName",
                        "spellActive",
                        "spellPassive",
                        "status"
                    ) -> {
                        // compact is true when desc_bold_keywords is false, and keywords are then
                        // colored instead of bolded.
                        if (handler.compact)
                            handler.iconColor.let { ForegroundColorSpan(it) }
                        else StyleSpan(Typeface.BOLD)
                    }
                    "stack" -> ForegroundColorSpan(handler.stackColor)
                    else -> {
                        // Unknown tags are only logged, with the text from the tag's start to the
                        // current end, and no span object is built.
                        val text = text as Editable
                        Log.d(
                            "SkillDescriptionTagH...",
                            "Unhandled tag in item desc '$tag'. Context: ${text.subSequence(
                                openTag.start,
                                text.length
                            )}"
                        )
                    }
                }
            }

            2 -> {
                // In kind 2, tag, handler and text carry two ObjectRefs and the view model; they
                // are forwarded with the loader and Unit is returned.
                val loader = arg as WebsiteAdapterLoader
                EsportsPlayerInfographicConfigurationViewModel.collectPlayerImageUrls(
                    tag as Ref.ObjectRef<EsportsPlayerInfo?>,
                    handler as Ref.ObjectRef<DtoPlayerImages?>,
                    text as EsportsPlayerInfographicConfigurationViewModel,
                    loader
                )
                return Unit
            }
            else -> {
                // Any kind other than 0 to 2 lands here, and it needs tag to be a LeaguePosition,
                // handler the fragment and text the Region.
                if ((tag as LeaguePosition).leagueId != null) {
                    LeaguePositionViewModel.loadLeagueList(
                        (handler as LeaguePositionTabbedFragment).viewModel,
                        text as Region,
                        tag.leagueId!!
                    )
                } else {
                    ((handler as LeaguePositionTabbedFragment).requireBinding() as FragmentLeaguePositionTabbedBinding)
                        .loadingView.showMessage(R.string.msg_err_dunno)
                }
                return Unit
            }
        }
    }

}
