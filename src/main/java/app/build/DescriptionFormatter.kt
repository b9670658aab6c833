/*
 * Turns description markup into styled text. formatDescription first rewrites color spans into
 * font tags, then walks the tagPattern matches: icon tags become icon strings, and variable tags
 * become computed text wrapped in numbered tooltip tags. Each variable is recorded under its
 * tooltip number in the returned map. Values come from Exchange when no champion holder is given,
 * and otherwise from buildVariableValue, which uses NumberFormatHolder and unwrapVariable to
 * decide percent display. describeRange and formatStatValues render ranges and per-level lists;
 * unwrapVariable and forEachVariable walk nested variable trees.
 */
package app.build

import app.champions.ChampionInfo2
import app.evaluation.NumberFormatHolder
import app.functions.OneArgFunction
import app.support.TaggedHolder
import app.ui.ProviderFactory
import app.image.ImageUtils
import app.variables.Indexed
import app.variables.LazyConstants
import app.variables.StatIndex
import android.content.Context
import android.util.Log
import com.dormetec.fenteria.sharedandroid.variables.ComplexLevelScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ComplexStatVariable
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.dormetec.fenteria.sharedandroid.variables.MultVariable
import com.dormetec.fenteria.sharedandroid.variables.RangeScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.ResourceVariable
import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingVariable
import com.dormetec.fenteria.sharedandroid.variables.StatListVariable
import com.dormetec.fenteria.sharedandroid.variables.SumVariable
import com.dormetec.fenteria.sharedandroid.variables.TaggedVariable
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern
import com.dormetec.fenteria.R

/**
 * Formats Riot item/ability description markup (colors, icons, stat values, tooltips).
 */
object DescriptionFormatter {
    /**
     * Built lazily from ProviderFactory(16); formatDescription reads its group 2 as the variable
     * name, group 3 as a percent marker, and a non-null group 4 with group 5 as an icon tag name.
     */
    val tagPattern = lazy(ProviderFactory(16))
    /**
     * Multiplies by 100 and keeps at most two fraction digits, so 0.125 prints as "12.5%"
     * (separator per locale).
     */
    val percentFormat: NumberFormat = NumberFormat.getPercentInstance().apply { maximumFractionDigits = 2 }
    /**
     * Prints at most two decimals, drops trailing zeros and never groups, so 1234.567 gives
     * "1234.57" and 5.0 gives "5".
     */
    val decimalFormat = DecimalFormat("###.##").apply { isGroupingUsed = false }

    /**
     * Pads the list by repeating its last element, or 0.0 when it is empty; a list already long
     * enough is returned as the same instance. Size 4 with [1, 2] gives [1, 2, 2.0, 2.0].
     */
    fun padToSize(size: Int, list: List<Number>): List<Number> {
        if (list.size >= size) return list
        val padding = if (list.isEmpty()) 0.0 else list.last().toDouble()
        val out = list.toMutableList()
        repeat(size - out.size) { out.add(padding) }
        return out
    }

    /**
     * Non-linear variables print as "start - end", then an optional "(based on X)" and the stat
     * label. Linear ones print "[start + step x rangeName]". Percent stats (type 1) use
     * percentFormat in place of format.
     */
    fun describeRange(
        v: RangeScalingVariable,
        context: Context,
        format: NumberFormat,
        useContext: Boolean
    ): String {
        var isPercent: Boolean
        val out: String
        val rangeStatId = v.rangeStatId
        val statId = v.statId
        val startVal = v.startValue
        val endVal = v.endValue
        if (!v.isLinear) {
            isPercent = StatIndex.getStatType(statId) == 1
            out = buildString {
                if (isPercent) {
                    append(percentFormat.format(startVal)); append(" - "); append(percentFormat.format(endVal))
                } else {
                    append(format.format(startVal)); append(" - "); append(format.format(endVal))
                }
                val rangeName = StatIndex.getStatName(context, rangeStatId)
                if (!rangeName.isBlank()) {
                    append(" (")
                    append(context.getString(R.string.description_based_on, rangeName))
                    append(")")
                }
                val statName = StatIndex.getStatLabel(context, statId, useContext)
                if (!statName.isBlank()) {
                    append(" "); append(statName)
                }
            }
        } else {
            val slope = startVal
            isPercent = StatIndex.getStatType(statId) == 1
            // The span is divided into 18 steps, so start 10 and end 46 give a step of 2 and "[10
            // + 2 x name]".
            val increase = (endVal - startVal) / 18.0
            val builder = StringBuilder()
            val rangeName = StatIndex.getStatName(context, rangeStatId)
            builder.append("[")
            // The constant part is left out when it is (approximately) zero.
            if (!(slope < 1.0E-8 && slope > -1.0E-8)) {
                builder.append(formatNumber(isPercent, format, slope))
                // A negative step is printed after " - " as its absolute value: start 50 and end
                // 14 give "[50 - 2 x name]".
                if (increase >= 0.0) {
                    builder.append(" + "); builder.append(formatNumber(isPercent, format, increase)); builder.append(" x "); builder.append(rangeName.toString())
                } else {
                    builder.append(" - "); builder.append(formatNumber(isPercent, format, increase * -1)); builder.append(" x "); builder.append(rangeName.toString())
                }
            } else {
                // When start is about zero only the step term is shown, and a negative step keeps
                // its own sign.
                builder.append(formatNumber(isPercent, format, increase)); builder.append(" x "); builder.append(rangeName.toString())
            }
            builder.append("]")
            val statName = StatIndex.getStatLabel(context, statId, useContext)
            if (!statName.isBlank()) {
                builder.append(" "); builder.append(statName)
            }
            out = builder.toString()
        }
        return out
    }

    /**
     * Percent stats always use the shared percentFormat, whatever format is passed.
     */
    fun formatNumber(isPercent: Boolean, format: NumberFormat, v: Double): String =
        if (isPercent) percentFormat.format(v) else format.format(v)

    /**
     * Tooltip ids count only variables that were found in vars. Unknown variables become "0", and
     * icon tags use no id. Any exception is rethrown as a RuntimeException carrying the input
     * html.
     */
    fun formatDescription(
        context: Context,
        html: String,
        vars: Map<String, DescriptionVariable>,
        includeIcons: Boolean,
        debugContext: String,
        championInfo: TaggedHolder? = null,
        forDebug: Boolean = false
    ): FormattedText {
        val collectedInfos = mutableMapOf<Int, AdditionalInfo>()
        var rewriteId = 0

        // Uses the current rewriteId and then increments it, so collectedInfos must be filled
        // before wrap runs for the map key to equal the tooltip data-id.
        fun wrap(content: String): String {
            val tag = "<tooltip data-id=\"$rewriteId\">$content</tooltip>"
            rewriteId += 1
            return tag
        }
        try {
            // Only six-hex-digit color classes match; the lazy (.*?) ends each span at its first
            // closing tag.
            val withGameColors = html.replace(
                Regex("<span class=\"color([a-fA-F\\d]{6})\">(.*?)</span>"),
                "<font color=\"#$1\">$2</font>"
            )
            val out = StringBuffer()
            val matcher = (tagPattern.value as Pattern).matcher(withGameColors)
            while (matcher.find()) {
                if (matcher.group(4) != null) {
                    // A skipped icon tag is not replaced, so the next appendReplacement or
                    // appendTail copies its raw text unchanged.
                    if (!includeIcons) continue
                    val tagName = matcher.group(5) ?: throw IllegalArgumentException("Required value was null.")
                    // Lowercasing with Locale.US makes the lookup ignore case, and locale-specific
                    // casing rules cannot change the key.
                    val iconRes = LazyConstants.iconTags.value[tagName.lowercase(Locale.US)]
                    val replacement = if (iconRes == null) {
                        Log.e("RiotItemDescFormatter", "[$debugContext] Unknown icon tag ${tagName.lowercase(Locale.US)}")
                        // An unknown icon tag keeps its original matched text.
                        matcher.group(0)
                    } else {
                        "[<iconString>${context.getString(iconRes)}</iconString>]"
                    }
                    matcher.appendReplacement(out, replacement)
                    continue
                }
                val varName = matcher.group(2) ?: throw IllegalArgumentException("Required value was null.")
                val percentage = matcher.group(3) != null
                // The map is looked up with the lowercased name, so its keys must be lowercase.
                val desVar = vars.get(varName.lowercase(Locale.US))
                if (desVar == null) {
                    matcher.appendReplacement(out, "0")
                } else {
                    // These are the characters next to the tag, or null at either end of the text,
                    // and they are passed to Exchange.
                    val charBefore = if (matcher.start() > 0) withGameColors[matcher.start() - 1] else null
                    val charAfter = if (withGameColors.length > matcher.end()) withGameColors[matcher.end()] else null
                    collectedInfos[rewriteId] = AdditionalInfo(varName, desVar)
                    if (championInfo == null) {
                        matcher.appendReplacement(out, wrap(Exchange(charBefore, charAfter, percentage, championInfo, decimalFormat, percentFormat).describe(desVar, context, true, true)))
                    } else if (forDebug) {
                        // Debug output shows both the non-native and the native value as "orig =
                        // native", or only the one that is non-blank.
                        val origDesc = buildVariableValue(desVar, context, championInfo, false).toDisplayString()
                        val nativeDesc = buildVariableValue(desVar, context, championInfo, true).toDisplayString()
                        val desc = when {
                            origDesc.isBlank() || nativeDesc.isBlank() -> if (origDesc.isBlank()) (if (nativeDesc.isBlank()) "" else nativeDesc) else origDesc
                            else -> "$origDesc = $nativeDesc"
                        }
                        matcher.appendReplacement(out, wrap("<clickable>$desc</clickable>"))
                    } else {
                        matcher.appendReplacement(out, wrap(buildVariableValue(desVar, context, championInfo, true).toDisplayString()))
                    }
                }
            }
            matcher.appendTail(out)
            return FormattedText(ChampionInfo2.format(out.toString(), ImageUtils.getImageGetter(context)), collectedInfos)
        } catch (e: Exception) {
            throw RuntimeException("Error generating desc for $html.", e)
        }
    }

    /**
     * Follows the first operand of sums and products and the inner variable of tagged and complex
     * stat variables until it reaches a leaf, so Sum(Mult(StatList, a), b) yields the StatList.
     */
    fun unwrapVariable(variable: DescriptionVariable): DescriptionVariable {
        return when (val v = variable) {
            is SpecialScalingVariable,
            is RangeScalingVariable,
            is ComplexLevelScalingVariable,
            is StatListVariable,
            is ResourceVariable -> v
            is SumVariable -> unwrapVariable(v.part1)
            is MultVariable -> unwrapVariable(v.part1)
            is TaggedVariable -> unwrapVariable(v.descVariable)
            is ComplexStatVariable -> unwrapVariable(v.part)
            else -> v
        }
    }

    /**
     * [5, 5, 5] becomes [5]. The comparison uses equals, so Int 5 and Double 5.0 count as
     * different.
     */
    fun collapseUniform(values: List<Number>): List<Number> {
        if (values.isNotEmpty()) {
            val first = values.first()
            if (values.all { it == first }) return listOf(first)
        }
        return values
    }

    /**
     * displayIfOne is true for an indexed variable with index 65 or a list flagged
     * displayAsPercent. Only a NumberResult is rebuilt with that flag; other results are returned
     * unchanged.
     */
    fun buildVariableValue(
        desVar: DescriptionVariable,
        context: Context,
        championInfo: TaggedHolder,
        isNative: Boolean
    ): VariableValue {
        val numberFormatHolder = NumberFormatHolder(context, championInfo, isNative).evaluate(desVar)
        val inner = unwrapVariable(desVar)
        val displayIfOne = if ((inner as? Indexed)?.index == 65) {
            true
        } else {
            when (inner) {
                is StatListVariable -> inner.displayAsPercent == true
                is ComplexLevelScalingVariable -> inner.displayAsPercent == true
                else -> false
            }
        }
        return if (numberFormatHolder is NumberResult) {
            NumberResult(numberFormatHolder.result, displayIfOne)
        } else {
            numberFormatHolder
        }
    }

    fun formatStatValues(
        context: Context,
        index: Int,
        vals: List<Number>,
        charBefore: Char?,
        isPercentage: Boolean,
        championInfo: TaggedHolder?,
        forDebug: Boolean
    ): String {
        var outputMultiplePercentSigns = false
        val statType = StatIndex.getStatType(index)

        val out = StringBuilder()
        if (charBefore == null || charBefore != '(') {
            out.append(" ")
        }

        var effectiveVals = collapseUniform(vals)

        // if we're only showing a single value
        val effectiveLevel = championInfo?.level as Int?
        val selectedIndex = effectiveLevel?.minus(1)

        // selectedIndex is the level minus one. Level 0 gives [0], level 3 picks vals[2], and a
        // level past the list end keeps the collapsed list.
        if (selectedIndex != null) {
            effectiveVals = when {
                selectedIndex < 0 -> listOf(0)
                vals.size > selectedIndex -> listOf(vals[selectedIndex])
                else -> effectiveVals
            }
        } else if (vals.isNotEmpty()) {
            // else, show a collapsed uniform value
            val first = vals.first()
            if (vals.all { it == first }) {
                effectiveVals = listOf(first)
            }
        }

        val statName = StatIndex.getStatLabel(context, index, forDebug)

        // The smallest value decides scaling, and an empty list uses 100.0, so it never scales.
        // With stat type 0, [0.5, 0.75] falls under 1.0 and becomes [50, 75] with the "per 100"
        // label.
        var valueToCheck = effectiveVals.minByOrNull { it.toDouble() }?.toDouble() ?: 100.0
        val requiredThreshold = when (statType) {
            1 -> 0.0099
            else -> 1.0
        }
        if (valueToCheck < requiredThreshold && !statName.isBlank()) {
            effectiveVals = effectiveVals.map { it.toDouble() * 100 }
            outputMultiplePercentSigns = true
        }

        // This counts the trailing " / " to cut after the loop. For an empty list it stays 1 and
        // only removes the leading space; maxOf keeps the length from going negative.
        var charsRemoved = 1

        for (num in effectiveVals) {
            when (statType) {
                0 -> {
                    out.append(decimalFormat.format(num))
                    out.append(" / ")
                    charsRemoved = 3
                }
                1 -> {
                    out.append(percentFormat.format(num.toDouble()))
                    out.append(" / ")
                    charsRemoved = 3
                }
                else -> {
                    Log.w("RiotItemDescFormatter", "Unknown stat type: $statType")
                    charsRemoved = 0
                }
            }
        }

        out.setLength(maxOf(0, out.length - charsRemoved))
        // Percent-type stats already carry a sign from percentFormat, so only other types get "%"
        // appended.
        if (statType != 1 && isPercentage) {
            out.append("%")
        }

        if (!statName.isBlank()) {
            if (outputMultiplePercentSigns) {
                val percentStr = StatIndex.getStatName(context, index)
                out.append(" ")
                // Scaled values are labelled with a per-amount string built from "100" and the
                // stat name.
                out.append(context.getString(R.string.description_per_amount, "100", percentStr as Any))
            } else {
                out.append(" ").append(statName)
            }
        }
        return out.toString().trim()
    }

    /**
     * Visits in pre-order, calling fn on a node before its children. Both operands of sums and
     * products are visited, unlike in unwrapVariable.
     */
    fun forEachVariable(variable: DescriptionVariable, fn: OneArgFunction) {
        fn.apply2(variable)
        when (val v = variable) {
            is TaggedVariable -> forEachVariable(v.descVariable, fn)
            is SumVariable -> { forEachVariable(v.part1, fn); forEachVariable(v.part2, fn) }
            is MultVariable -> { forEachVariable(v.part1, fn); forEachVariable(v.part2, fn) }
            is ComplexLevelScalingVariable,
            is RangeScalingVariable,
            is SpecialScalingVariable,
            is StatListVariable,
            is ResourceVariable -> Unit
            is ComplexStatVariable -> forEachVariable(v.part, fn)
        }
    }
}
