/*
 * Shows one champion's encyclopedia page as a RecyclerView list: a summary row, optional lore,
 * stats and ratings rows, a skills title, then a passive or skill row for each skill, each
 * followed by a calculation row when costs are hidden, and a footer spacer. An AdapterHelper holds
 * the rows and maps each row class to its binding inflater and bind step, and every adapter
 * override only forwards to it. buildItems assembles and commits the list from the current flags,
 * so changes to showRanks, showCosts, expanded or a skill's toggle state appear only after it runs
 * again. Stat bonuses and calculation texts read runeState when bound, and a payload rebind
 * refreshes only opened calculation rows.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import adapters.AdapterHelper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ChampionBasicInfoItemBinding
import app.ui.binding.ChampionLoreItemExpandedBinding
import app.ui.binding.ChampionSkillsTitleItemBinding
import app.ui.binding.ChampionStatsItemBinding
import app.ui.binding.ConstraintButtonListBinding
import app.ui.binding.ConstraintRadarBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.LinearDualTextBinding
import databinding.ChampionSkillCalculationItemExpandedBinding
import databinding.PassiveItemBinding
import databinding.SkillItemBinding

import app.build.BuildCalculator

import app.champions.ChampionInfo2

import colors.ColorUtils

import app.items.ItemDatabase

import app.encyclopedia.ui.CalculationItemCollapsed
import app.encyclopedia.ui.CalculationItemExpanded
import app.encyclopedia.ui.SkillTooltipView
import app.encyclopedia.ui.ChampionSummaryItem
import app.encyclopedia.ui.GestureLinkMovementMethod
import app.encyclopedia.ui.ItemBinder
import app.encyclopedia.ui.LintViewHolder
import app.encyclopedia.ui.LoreItemCollapsed
import app.encyclopedia.ui.LoreItemExpanded
import app.encyclopedia.ui.PassiveItem
import app.encyclopedia.ui.RadarChartDataPoint
import app.encyclopedia.ui.RatingsItem
import app.encyclopedia.ui.SkillItem
import app.encyclopedia.ui.SkillToggleState
import app.encyclopedia.ui.SpacerFooterItem
import app.encyclopedia.ui.StatsItem
import app.encyclopedia.ui.TitleItem

import app.settings.AppPreferences

import com.dormetec.fenteria.library.skill.SkillSource
import com.dormetec.fenteria.library.skill.SkillWrapper

import colors.ContextColors

import app.ui3.BindingViewHolder

import java.text.DecimalFormat
import com.dormetec.fenteria.R

class ChampionInfoHost(
    c1: Context,
    val champion: ChampionInfo2,
    var showCosts: Boolean,
    val variantSelector: ItemDatabase,
    runeState: BuildCalculator,
    val hasSummonerSpells: Boolean,
    val hasPassive: Boolean,
    val hasStats: Boolean,
    val skillLibrary: SkillTooltipView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = c1

    /**
     * Up to two fraction digits with trailing zeros dropped, so 3.50 shows as 3.5 and 12.0 as 12.
     */
    val statFormat = DecimalFormat("###.##")
    /**
     * No fraction digits, and DecimalFormat rounds half-even by default, so 2.5 shows as 2 and 3.5
     * as 4.
     */
    val integerFormat = DecimalFormat("#")

    val inflater: LayoutInflater = LayoutInflater.from(context)

    val entries: List<SkillToggleState>

    /**
     * Filled by buildItems, which the init block calls, so it must stay declared above init;
     * properties declared below init are still unset when that first build runs.
     */
    val keyMap = HashMap<String, String>()

    var showRanks = true
    var refreshPending = false
    var expanded = false

    var listener: Runnable? = null
    /** Set while the fragment highlights the passive row (arg_highlight_ornn_passive). */
    var highlightPassive = false
    val handler = Handler(Looper.getMainLooper())

    val adapterHelper: AdapterHelper<LintViewHolder>
    /**
     * Can be replaced; stat bonuses, descriptions and calculations read it at bind time, so a
     * rebind after assigning shows values for the new build.
     */
    var runeState: BuildCalculator = runeState

    /** The row binder of the given kind (ItemBinder's cases), as the helper's bind step. */
    private fun bindWith(kind: Int): (LintViewHolder, Any, RecyclerView.ViewHolder) -> Unit {
        // Made once per registration, so one binder serves every row of that type.
        val binder = ItemBinder(this, kind)
        return { item, binding, holder -> binder.apply3(item, binding, holder) }
    }

    /**
     * Position of the first passive row in the helper's current list, or -1 when there is none, as
     * indexOfFirst gives.
     */
    fun findSkillIndex(): Int {
        return adapterHelper.items.indexOfFirst { it is PassiveItem }
    }

    init {
        // The passive comes first, ahead of champion.skills; requireNotNull throws
        // IllegalArgumentException when passiveSkill is null. Toggle states are made once here, so
        // a skill's expanded and selected flags survive every rebuild.
        val list = listOf<SkillSource>(requireNotNull(champion.passiveSkill)) + champion.skills
        entries = list.map { SkillToggleState(it) }

        adapterHelper = AdapterHelper<LintViewHolder>(null, null)
        // Each registration pairs a row class with its binding class, inflater and bind step; the
        // number given to bindWith picks the ItemBinder case for that row.
        adapterHelper.register(
            ChampionSummaryItem::class,
            ChampionBasicInfoItemBinding::class,
            ChampionBasicInfoItemBinding::inflate,
            bindWith(3),
            null,
        )
        adapterHelper.register(
            LoreItemCollapsed::class,
            LinearDualTextBinding::class,
            LinearDualTextBinding::inflate,
            bindWith(4),
            null,
        )
        adapterHelper.register(
            LoreItemExpanded::class,
            ChampionLoreItemExpandedBinding::class,
            ChampionLoreItemExpandedBinding::inflate,
            bindWith(5),
            null,
        )
        adapterHelper.register(
            StatsItem::class,
            ChampionStatsItemBinding::class,
            ChampionStatsItemBinding::inflate,
            bindWith(6),
            null,
        )
        adapterHelper.register(
            RatingsItem::class,
            ConstraintRadarBinding::class,
            ConstraintRadarBinding::inflate,
            bindWith(7),
            null,
        )
        adapterHelper.register(
            TitleItem::class,
            ChampionSkillsTitleItemBinding::class,
            ChampionSkillsTitleItemBinding::inflate,
            bindWith(8),
            null,
        )
        adapterHelper.register(
            PassiveItem::class,
            PassiveItemBinding::class,
            PassiveItemBinding::inflate,
            bindWith(0),
            null,
        )
        adapterHelper.register(
            SkillItem::class,
            SkillItemBinding::class,
            SkillItemBinding::inflate,
            bindWith(1),
            null,
        )
        adapterHelper.register(
            CalculationItemCollapsed::class,
            ConstraintButtonListBinding::class,
            ConstraintButtonListBinding::inflate,
            bindWith(2),
            null,
        )
        // Opened calculation rows bind through bindCalculation rather than ItemBinder, which is
        // what sets the root tag that the payload path in onBindViewHolder reads.
        adapterHelper.register(
            CalculationItemExpanded::class,
            ChampionSkillCalculationItemExpandedBinding::class,
            ChampionSkillCalculationItemExpandedBinding::inflate,
            { item, binding, _ -> bindCalculation(item, binding) },
            null,
        )
        // The footer needs no data, so its bind step does nothing.
        adapterHelper.register(
            SpacerFooterItem::class,
            GenericSpacerFooterItemBinding::class,
            GenericSpacerFooterItemBinding::inflate,
            { _, _, _ -> },
            null,
        )

        buildItems()
    }

    val statIdMap: Map<Int, Int> = mapOf(
        41 to 7,
        42 to 5,
        43 to 1,
        10 to 10,
        46 to 9,
        47 to 8,
        51 to 3,
        79 to 73,
    )

    fun buildItems() {
        val items = ArrayList<LintViewHolder>(
            listOf(
                ChampionSummaryItem,
            ),
        )

        // hasSummonerSpells adds the lore row, collapsed or expanded according to expanded;
        // hasPassive below adds the stats row.
        if(hasSummonerSpells) {
            items.add(if(expanded) LoreItemExpanded else LoreItemCollapsed)
        }
        if(hasPassive) {
            items.add(StatsItem())
        }
        if(hasStats) {
            // Each of the five axes falls back to 1 when champion.info or its field is null, so
            // the chart always gets five points.
            items.add(
                RatingsItem(
                    chartData = listOf(
                        RadarChartDataPoint(
                            context.getString(
                                R.string.champinfo_rating_defense,
                            ),
                            champion.info?.statToughness ?: 1,
                        ),
                        RadarChartDataPoint(
                            context.getString(
                                R.string.champinfo_rating_magic,
                            ),
                            champion.info?.statCc ?: 1,
                        ),
                        RadarChartDataPoint(
                            context.getString(
                                R.string.champinfo_rating_attack,
                            ),
                            champion.info?.statDamage ?: 1,
                        ),
                        RadarChartDataPoint(
                            context.getString(
                                R.string.champinfo_rating_difficulty,
                            ),
                            champion.info?.difficulty ?: 1,
                        ),
                        RadarChartDataPoint(
                            context.getString(
                                R.string.champinfo_rating_utility,
                            ),
                            champion.info?.statUtility ?: 1,
                        ),
                    ),
                ),
            )
        }

        // Only champion.skills is checked, not the passive taken from champion.passiveSkill.
        val hasRankInfo = champion.skills.any { it is SkillWrapper }
        items.add(TitleItem(hasRankInfo, showRanks))

        for (it in entries) {
            val skill = it.skill
            // The rank is written into the shared skill object, so later descriptions of that
            // skill use maxRank while showRanks is on and defaultRank otherwise.
            if (skill is SkillWrapper) {
                // TODO: don't need to recompute this every time
                skill.rankInUse =
                    if (showRanks)
                        skill.maxRank
                    else
                        skill.defaultRank
            }
            // Passive rows carry only the skill index; other skills also carry their key.
            if (skill.isPassive) {
                items.add(PassiveItem(skill.index, showCosts))
            } else {
                items.add(SkillItem(skill.key, skill.index, showCosts))
            }

            // Calculation rows appear only while costs are hidden. With the three has-flags on,
            // showCosts off, a passive and four skills, the list holds 16 rows: summary, lore,
            // stats, ratings, title, five skill rows, five calculation rows and the footer.
            if (!showCosts) {
                val calculationItem = if (it.isExpanded) {
                    CalculationItemExpanded(
                        skill,
                        it.isSelected,
                    )
                } else {
                    CalculationItemCollapsed(skill)
                }
                items.add(calculationItem)
            }
        }

        // The preference is read on every rebuild, and each rebuild overwrites the same four keys:
        // with swapping on, q maps to a and w to z, while e and r keep their own letters.
        val preferences = AppPreferences.preferences
        val swapQAndZ = preferences.getBoolean(context.getString(R.string.champinfo_pref_swap_keys), false)
        if (swapQAndZ) {
            keyMap["q"] = "a"
            keyMap["w"] = "z"
            keyMap["e"] = "e"
            keyMap["r"] = "r"
        } else {
            keyMap["q"] = "q"
            keyMap["w"] = "w"
            keyMap["e"] = "e"
            keyMap["r"] = "r"
        }

        items.add(SpacerFooterItem)

        // Hands the complete list to the helper; item count, view types and binding all read the
        // helper's items.
        adapterHelper.commitData(items, this, null)
    }

    companion object {
        /**
         * Colors only the first, case-sensitive occurrence of highlightWord with the chart text
         * color; a null or blank word, or one not found (indexOf gives -1), leaves the text plain.
         * For "Deals magic damage" and "magic", start is 6 and end 11.
         */
        @JvmStatic
        fun highlightSpan(context: Context, input: String, highlightWord: String?): SpannableString {
            val spannable = SpannableString(input)
            if (highlightWord != null && highlightWord.isNotBlank()) {
                //now highlight words within strings
                val start = input.indexOf(highlightWord)
                val end = start + highlightWord.length

                if (start >= 0) spannable.setSpan(
                    ForegroundColorSpan(
                        ContextColors.get(
                            context,
                            R.color.chart_text,
                        )
                    ),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannable
        }
    }

    fun bindStatValue(
            view: TextView,
            base: Double,
            perLevel: Double?,
            format: DecimalFormat,
            itemBonus: Int) {
        val sb = SpannableStringBuilder()
        // With a per-level value the text shows the base and base plus 17 times perLevel, e.g.
        // base 600 and perLevel 95 give 600 and 2215; without one it shows the base alone.
        if (perLevel != null) {
            val perLevelText =
                context.getString(R.string.champinfo_stat_per_level,
                        format.format(base),
                        format.format(perLevel * 17 + base))
            sb.append(perLevelText)
        } else {
            sb.append(format.format(base))
        }
        // itemBonus is passed to runeState.getStat as a stat id; any non-zero result, negative
        // included, adds a bonus line.
        val statBonus = runeState.getStat(itemBonus)
        if (statBonus != 0.0) {
            view.maxLines = 2
            val bonusText = "(" + context.getString(R.string.champinfo_stat_bonus, format.format(statBonus)) + ")"
            val bonusSpan = ForegroundColorSpan(ColorUtils.get(context, R.color.enc_bonus_span))

            // The span starts before the newline, so it covers the line break and the whole
            // bracketed bonus but not the base text.
            val start = sb.length
            sb.append("\n$bonusText")
            val end = sb.length

            sb.setSpan(bonusSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        view.text = sb
    }
    /**
     * The opened calculation row: the skill's values for the current build. The root's tag holds
     * the row's refresh callbacks (none here), which a payload rebind runs.
     */
    fun bindCalculation(item: CalculationItemExpanded, binding: ChampionSkillCalculationItemExpandedBinding) {
        binding.championSubtitle.text = item.skill.buildDescriptionForBuild(context, runeState).text
        binding.root.tag = emptyList<() -> Unit>()
    }

    fun bindDescription(view: TextView, skill: SkillSource) {
        // With costs shown the description is built with null instead of a build; otherwise it is
        // built from runeState.
        val result = if (showCosts) {
            skill.buildDescription(context, null)
        } else {
            skill.buildDescription(context, runeState)
        }
        view.text = result.text
        // The movement method gets the built result, this adapter and the skill, so handling taps
        // on the text can reach all three.
        view.movementMethod = GestureLinkMovementMethod(view, result, this, skill)
    }

    override fun getItemCount(): Int {
        return adapterHelper.itemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder receives this same number and passes it back to the helper.
        return adapterHelper.typeAt(position).viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bind(viewHolder, position)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>): Unit {
        // Payload contents are never inspected; any non-empty payload list takes the partial path.
        if(payloads.isEmpty()) {
            adapterHelper.bind(viewHolder, position)
            return
        }
        when(val item = adapterHelper.items[position]) {
            is CalculationItemExpanded -> {
                val currentRuneState = runeState
                // A full bind must have run on this holder first, because the tag below is cast
                // without a null check and bindCalculation is what sets it.
                val binding = (viewHolder as BindingViewHolder<*>).binding as ChampionSkillCalculationItemExpandedBinding
                val calculation = item.skill.buildDescriptionForBuild(context, currentRuneState)
                binding.championSubtitle.text = calculation.text
                // The root view's tag holds the callbacks that refresh the rest of the row
                @Suppress("UNCHECKED_CAST")
                val updaters = binding.root.tag as List<() -> Unit>
                // bindCalculation stores an empty list, so for these rows only the subtitle
                // changes.
                for (updater in updaters) {
                    updater()
                }
            }
            else -> adapterHelper.bind(viewHolder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }
}
