/*
 * Fills one row of the champion info list. The viewType fixed at construction picks which item
 * class, binding class and views apply3 expects, so the caller must pass a matching trio or the
 * casts throw ClassCastException. Most branches read their data from the shared ChampionInfoHost's
 * champion rather than from the item. Each branch wires click and long-click listeners that carry
 * the host plus a numeric action code, so one handler class can serve many buttons. Any viewType
 * outside 0 to 7 falls through to the title branch.
 */
package app.encyclopedia.ui

import app.ui3.DensityUtils
import app.ui.binding.ChampionBasicInfoItemBinding
import app.ui.binding.LinearDualTextBinding
import app.ui.binding.ChampionLoreItemExpandedBinding
import databinding.PassiveItemBinding
import app.ui.binding.ConstraintRadarBinding
import databinding.SkillItemBinding
import app.ui.binding.ConstraintButtonListBinding
import app.ui.binding.ChampionSkillsTitleItemBinding
import app.ui.binding.ChampionStatsItemBinding
import colors.ColorUtils
import download.ApiClient
import app.callbacks.ActionFunction
import app.champions.ChampionInfo2
import app.functions.ThreeArgFunction
import app.ui3.UiUtils
import app.encyclopedia.ClickDispatcher

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.recyclerview.widget.RecyclerView

import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet

import java.util.Locale

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * One instance handles one view type, so each row type needs its own binder built with its own
 * viewType.
 */
class ItemBinder(
    val championInfo: ChampionInfoHost,
    val viewType: Int
) : ThreeArgFunction {

    /**
     * t1 is the item, t2 its view binding and t3 the view holder; in every branch all three casts
     * run before any view is touched, so a mismatched call fails without leaving a half-bound row.
     */
    override fun apply3(t1: Any?, t2: Any?, t3: Any?): Any {
        val host = championInfo
        when (viewType) {
            0 -> { // PASSIVE
                val item = t1 as PassiveItem
                val binding = t2 as PassiveItemBinding
                val holder = t3 as RecyclerView.ViewHolder
                val champ = host.champion

                // A champion without a passive makes this throw, so a passive row must only be
                // listed for champions that have one.
                val skill = champ.passiveSkill ?: throw java.lang.IllegalArgumentException("Required value was null.")
                val icon = skill.loadIcon(host.context)
                binding.imageView.setImageDrawable(icon)
                binding.labelTitle.text = skill.name

                // The button's tag holds getSkillTag's result for this skill index, and the
                // dispatcher gets action code 6 plus the whole binding; the long-press menu kind
                // is 0 here and 1 for regular skills.
                val audio = ApiClient.getSkillTag(champ, skill.index)
                binding.button.tag = audio
                binding.button.setOnClickListener(ClickDispatcher(host, 6, binding))
                binding.button.setOnLongClickListener(ItemMenuLongClickListener(host, 0))

                // A blank cooldown, whether empty or only whitespace, hides the label. Otherwise
                // "s" is appended, so "8" becomes "8s" inside label_cooldown. VISIBLE is set
                // explicitly because a recycled view may still be GONE.
                val cooldown = skill.cooldownAsString
                if (cooldown.isBlank()) {
                    binding.goldTitle.visibility = View.GONE
                } else {
                    binding.goldTitle.visibility = View.VISIBLE
                    binding.goldTitle.text = binding.root.context.getString(R.string.label_cooldown, "${cooldown}s")
                }

                // The blink runs six 300 ms passes, about 1.8 s. The sixth pass runs in reverse,
                // so with fillAfter the divider comes to rest at alpha 0.
                if (host.highlightPassive) {
                    binding.imageDivider.visibility = View.VISIBLE
                    val animation = AlphaAnimation(0f, 0.9f)
                    animation.repeatCount = 5
                    animation.repeatMode = Animation.REVERSE
                    animation.duration = 300
                    animation.fillAfter = true
                    binding.imageDivider.startAnimation(animation)
                } else {
                    binding.imageDivider.visibility = View.GONE
                    // Recycled views may still carry the blink from an earlier bind with highlightPassive
                    // on.
                    binding.imageDivider.clearAnimation()
                }
                host.bindDescription(binding.goldTextView, skill)
            }
            1 -> { // SKILL
                val item = t1 as SkillItem
                val binding = t2 as SkillItemBinding
                val holder = t3 as RecyclerView.ViewHolder
                val champ = host.champion
                val index = item.skillIndex
                // skillIndex must be a valid position in champion.skills, or the lookup throws.
                val rawSkill = champ.skills[index]

                // A key missing from keyMap leaves null text, which clears the label. Locale.ROOT
                // keeps the letter the same under locales with special case rules, such as the
                // Turkish dotted i.
                val keyVal = host.keyMap[rawSkill.key]
                binding.goldTextView.text = keyVal?.uppercase(Locale.ROOT)

                // Range, cost and cooldown each follow one pattern: the value is formatted into
                // its resource string, then highlightSpan receives both the full text and the
                // inserted value.
                val descText = host.context.getString(R.string.skill_desc, rawSkill.rangeAsString)
                binding.maxValue.text = ChampionInfoHost.highlightSpan(host.context, descText, rawSkill.rangeAsString)

                val costText = host.context.getString(R.string.label_cost, rawSkill.costAsString)
                binding.goldTitle.text = ChampionInfoHost.highlightSpan(host.context, costText, rawSkill.costAsString)

                // The cooldown is formatted twice, first through skill_cooldown and then into
                // label_cooldown, and only the inner result is passed as the part to highlight.
                val cdVal = host.context.getString(R.string.skill_cooldown, rawSkill.cooldownAsString)
                val cdText = host.context.getString(R.string.label_cooldown, cdVal)
                binding.statValue.text = ChampionInfoHost.highlightSpan(host.context, cdText, cdVal)

                binding.imageView.setImageDrawable(rawSkill.loadIcon(host.context))
                binding.labelTitle.text = rawSkill.name

                // Regular skills use dispatcher code 9, where the passive uses 6.
                val auto = ApiClient.getSkillTag(champ, index)
                binding.button.tag = auto
                binding.button.setOnClickListener(ClickDispatcher(host, 9, binding))
                binding.button.setOnLongClickListener(ItemMenuLongClickListener(host, 1))

                host.bindDescription(binding.subLabel, rawSkill)
            }
            2 -> { // CALCULATION_COLLAPSED
                val item = t1 as CalculationItemCollapsed
                val binding = t2 as ConstraintButtonListBinding
                val holder = t3 as RecyclerView.ViewHolder
                // The collapsed calculation row only wires its button; the dispatcher gets code 8
                // and the item itself rather than the binding.
                binding.actionButton.setOnClickListener(ClickDispatcher(host, 8, item))
            }
            3 -> { // CHAMPION_SUMMARY
                val item = t1 as ChampionSummaryItem
                val binding = t2 as ChampionBasicInfoItemBinding
                val holder = t3 as RecyclerView.ViewHolder
                val champ = host.champion

                UiUtils.loadImage(binding.heroImage, champ, ActionFunction(15))
                // Tapping the hero image sends code 5 to the host.
                binding.heroImage.setOnClickListener(ChampionInfoClickListener(host, 5))

                binding.heroTitle.text = champ.name
                binding.heroSubtitle.text = champ.title

                // The primary role is built bold, followed by an optional space and the secondary
                // role in a light typeface. A role id outside roleNames gives an empty string, not
                // an exception.
                var roleString = SpannableStringBuilder()
                val roleId = champ.primaryTag
                val roleMap = ChampionInfo2.roleNames
                roleString.append(roleMap.getOrNull(roleId)?.uppercase(Locale.getDefault()) ?: "")
                // If the primary name is empty, this bold span has zero length.
                roleString.setSpan(StyleSpan(Typeface.BOLD), 0, roleString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // start is taken before the space is appended, so the light span also covers the
                // separating space.
                val start = roleString.length
                // A secondaryTag of 0 means no second role. For example, primary 2 and secondary 0
                // shows only the bold primary name.
                if (champ.secondaryTag != 0) {
                    roleString.append(" ")
                    val secIdx = champ.secondaryTag
                    var role2 = roleMap.getOrNull(secIdx)?.uppercase(Locale.getDefault()) ?: ""
                    roleString.append(role2)
                    roleString.setSpan(
                        TypefaceSpan("sans-serif-light"),
                        start,
                        roleString.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                binding.title.text = roleString

                // A null rp counts as 0. A positive value shows rp and be, 0 shows dashes in both
                // fields, and a negative value, such as -1, shows "unreleased" in both.
                var ratingA = champ.rp ?: 0
                val b = binding.imageSubtitleText
                val a = binding.imageTitleText
                if (ratingA >= 0) {
                    if (ratingA > 0) {
                        a.text = ratingA.toString()
                        b.text = champ.be.toString()
                    } else {
                        a.text = "-"
                        b.text = "-"
                    }
                } else {
                    a.setText(R.string.unreleased)
                    b.setText(R.string.unreleased)
                }

                // The three buttons send codes 6, 7 and 8, which are distinct from the hero
                // image's 5.
                binding.clearButton.setOnClickListener(ChampionInfoClickListener(host, 6))
                binding.applyButton.setOnClickListener(ChampionInfoClickListener(host, 7))
                binding.backButton.setOnClickListener(ChampionInfoClickListener(host, 8))
            }
            4 -> { // LORE_COLLAPSED
                val item = t1 as LoreItemCollapsed
                val binding = t2 as LinearDualTextBinding
                val holder = t3 as RecyclerView.ViewHolder

                val loreText = DensityUtils.fromHtml(host.champion.lore)
                binding.labelView.text = loreText

                // The collapsed lore row uses click code 4 and long-click mode 1; the expanded row
                // below uses 0 and 0.
                binding.secondaryLayout.setOnClickListener(ChampionInfoClickListener(host, 4))
                binding.secondaryLayout.setOnLongClickListener(ChampionInfoLongClickListener(host, binding, 1))
            }
            5 -> { // LORE_EXPANDED
                val item = t1 as LoreItemExpanded
                val binding = t2 as ChampionLoreItemExpandedBinding
                val holder = t3 as RecyclerView.ViewHolder

                val loreText = DensityUtils.fromHtml(host.champion.lore)
                binding.text.text = loreText

                binding.container.setOnClickListener(ChampionInfoClickListener(host, 0))
                binding.container.setOnLongClickListener(ChampionInfoLongClickListener(host, binding, 0))

                // releaseDate is in epoch milliseconds, and 0 means unknown. Other values are
                // converted through the device's default zone to a local date in MEDIUM localized
                // style, so the shown day can differ between time zones for the same instant.
                val fmt = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                val champ = host.champion

                val instant = Instant.ofEpochMilli(champ.releaseDate)
                if (champ.releaseDate == 0L) {
                    binding.text1.text = host.context.getString(R.string.unknown)
                } else {
                    val dateTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
                    binding.text1.text = fmt.format(dateTime.toLocalDate())
                }
            }
            6 -> { // STATS
                val item = t1 as StatsItem
                val binding = t2 as ChampionStatsItemBinding
                val holder = t3 as RecyclerView.ViewHolder
                val host2 = championInfo
                val champ = host2.champion
                // A champion with null stats makes this throw NullPointerException.
                val stats = champ.stats!!
                // A null resource base or regen shows as 0.0, while the per-level values are
                // passed unchanged.
                val resource = stats.primaryAbilityResource

                // Each bindStatValue call takes the target view, the base value, the per-level
                // growth (null for range and move speed), a number format and a numeric id. HP,
                // range and move speed use integerFormat; the rest use statFormat.
                val healthView = binding.clusterHP
                host2.bindStatValue(
                    healthView,
                    stats.hp,
                    stats.hpPerLevel,
                    host2.integerFormat,
                    1
                )

                val regenView = binding.clusterHPRegen
                host2.bindStatValue(
                    regenView,
                    stats.hpRegen,
                    stats.hpRegenPerLevel,
                    host2.statFormat,
                    2
                )

                val manaView = binding.clusterMP
                host2.bindStatValue(
                    manaView,
                    resource.arBase ?: 0.0,
                    resource.arPerLevel,
                    host2.statFormat,
                    3
                )

                val manaRegenView = binding.clusterMPRegen
                host2.bindStatValue(
                    manaRegenView,
                    resource.arRegen ?: 0.0,
                    resource.arRegenPerLevel,
                    host2.statFormat,
                    4
                )

                // Attack range is shown in the clusterArmorPen view, with no per-level growth.
                val rangeView = binding.clusterArmorPen
                host2.bindStatValue(
                    rangeView,
                    stats.attackRange,
                    null,
                    host2.integerFormat,
                    11
                )

                val damageView = binding.clusterAttackDamage
                host2.bindStatValue(
                    damageView,
                    stats.ad,
                    stats.adPerLevel,
                    host2.statFormat,
                    5
                )

                val speedView = binding.clusterAttackSpeed
                host2.bindStatValue(
                    speedView,
                    stats.attackSpeed,
                    stats.attackSpeedPerLevel,
                    host2.statFormat,
                    52
                )

                val armorView = binding.clusterArmor
                host2.bindStatValue(
                    armorView,
                    stats.armor,
                    stats.armorPerLevel,
                    host2.statFormat,
                    7
                )

                // Magic resist values are bound into the clusterCrit view.
                val resView = binding.clusterCrit
                host2.bindStatValue(
                    resView,
                    stats.mr,
                    stats.mrPerLevel,
                    host2.statFormat,
                    8
                )

                val moveSpeedView = binding.clusterMoveSpeed
                host2.bindStatValue(
                    moveSpeedView,
                    stats.ms,
                    null,
                    host2.integerFormat,
                    9
                )
            }
            7 -> { // RATINGS
                val item = t1 as RatingsItem
                val binding = t2 as ConstraintRadarBinding
                val holder = t3 as RecyclerView.ViewHolder
                val champ = host.champion

                // mapping list
                val entries = item.chartData.map { entry ->
                    RadarEntry(entry.value.toFloat())
                }

                // The data set has an empty label and hidden values; only the accent-coloured
                // outline with a 1-unit line is drawn.
                val dataSet = RadarDataSet(entries, "")
                val chart = binding.radarChart
                dataSet.color = ColorUtils.getColor(chart.context, R.color.accent)
                dataSet.setDrawValues(false)
                dataSet.lineWidth = 1f

                val dataSets = arrayOf<IRadarDataSet>(dataSet)
                chart.data = RadarData(*dataSets)

                // x axis
                val xAxis = chart.xAxis
                xAxis.xOffset = 0f
                xAxis.yOffset = 0f
                xAxis.textSize = 12f
                xAxis.textColor = ColorUtils.getColor(chart.context, R.color.primary_text)
                xAxis.setDrawGridLines(false)
                // Granularity 1 keeps x-axis values whole, so value.toInt() in the formatter lands
                // exactly on a chartData index.
                xAxis.granularity = 1f
                xAxis.isGranularityEnabled = true
                xAxis.setLabelCount(5)
                // Each spoke is labelled with its data point's name.
                xAxis.valueFormatter = IAxisValueFormatter { value, _ -> item.chartData[value.toInt()].name }

                // y axis
                val yAxis = chart.yAxis
                // A fixed 0 to 3 range keeps the scale independent of the data. Forcing 4 labels
                // spaces them at 0, 1, 2 and 3, giving one web ring per whole value, while the
                // label text stays hidden.
                yAxis.axisMinimum = 0f
                yAxis.axisMaximum = 3f
                yAxis.setDrawLabels(false)
                yAxis.setLabelCount(4, true)

                // Legend, description text, view scaling and touch are all turned off, so the
                // chart is a static picture inside the row.
                chart.legend.isEnabled = false
                val description = Description()
                description.text = ""
                chart.description = description
                chart.scaleX = 1f
                chart.scaleY = 1f
                chart.setTouchEnabled(false)

                // Difficulty 2 gives rating 1 and progress 100; difficulty 1, or no info, gives
                // rating 0 and falls back to 5.
                val skill = champ.info
                // A null info counts as difficulty 1. Difficulty 3 gives a rating of 2 and a
                // progress of 200.
                val rating = (if (skill != null) skill.difficulty else 1) - 1
                // a level of 1 still shows a sliver of progress
                binding.progressBar.progress = if (rating != 0) rating * 100 else 5
            }
            else -> { // TITLE
                val item = t1 as TitleItem
                val binding = t2 as ChampionSkillsTitleItemBinding
                val holder = t3 as RecyclerView.ViewHolder

                // Each bind sets only one chip as checked: passiveCurrentChip when baseSelected is
                // true, otherwise titleChip. The chips send codes 1 and 2.
                if (item.showSkillToggle) {
                    binding.passiveInfoFlow.visibility = View.VISIBLE
                    val a = binding.passiveCurrentChip
                    val b = binding.titleChip
                    if (item.baseSelected) {
                        a.isChecked = true
                    } else {
                        b.isChecked = true
                    }
                    a.setOnClickListener(ChampionInfoClickListener(host, 1))
                    b.setOnClickListener(ChampionInfoClickListener(host, 2))
                } else {
                    binding.passiveInfoFlow.visibility = View.GONE
                }
                // The toggle sends code 3 and is wired whether or not the chip row is shown.
                binding.passiveInfoToggle.setOnClickListener(ChampionInfoClickListener(host, 3))
            }
        }
        // apply3 must return a value, so every branch ends by returning Unit.
        return Unit
    }
}
