/*
 * Renders a tree of DescriptionVariable objects into one display string by calling describe
 * recursively and choosing a branch by the variable's concrete type. Products and sums are wrapped
 * in parentheses unless the caller passes part2 as true, and nested sums are flattened so every
 * addend after the first reads "(+ ...)". The result flag reaches only the leftmost operand of a
 * product or sum. The values stored by the constructor are cast back inside describe and handed to
 * DescriptionFormatter for range and stat-list variables.
 */
package app.build

import android.content.Context
import app.support.TaggedHolder
import app.text.ScalingFormatter
import app.variables.StatIndex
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
import java.util.LinkedList
import com.dormetec.fenteria.R

class Exchange {
    /**
     * Holds the constructor's symbol; describe casts it back to Char? for stat-list formatting.
     */
    val call: Any?
    var done: Boolean = false
    /**
     * Holds the constructor's holder; describe casts it back to TaggedHolder?.
     */
    val finder: Any?
    val codec: Any?
    val connection: Any?

    fun describe(variable: DescriptionVariable, context: Context, part2: Boolean, result: Boolean): String {
        // part2 true means the caller needs no outer parentheses. Example for Mult(Sum(a, b), c)
        // with part2 false: the sum gives "(a (+ b))" and the product gives "((a (+ b)) × c)".
        return when (variable) {
            is MultVariable -> {
                // Only the left operand keeps the result flag. Both sides get part2 false, so
                // nested sums and products add their own parentheses.
                val s = describe(variable.part1, context, false, result) + " \u00d7 " +
                    describe(variable.part2, context, false, false)
                if (!part2) "($s)" else s
            }
            is SumVariable -> {
                val parts = ArrayList<DescriptionVariable>()
                // The deque is the work stack of unvisited operands, and parts collects the
                // non-sum leaves in order.
                val partsDeque = LinkedList<DescriptionVariable>()

                partsDeque.add(variable.part1)
                partsDeque.add(variable.part2)

                // Flatten nested sums depth-first, keeping their left-to-right order.
                while (!partsDeque.isEmpty()) {
                    val current = requireNotNull(partsDeque.pollFirst())

                    if (current is SumVariable) {
                        // Part2 is pushed before part1 so part1 is polled next. Sum(Sum(a, b), c)
                        // goes from [Sum(a, b), c] to [a, b, c], and parts becomes a, b, c.
                        partsDeque.addFirst(current.part2)
                        partsDeque.addFirst(current.part1)
                    } else {
                        parts.add(current)
                    }
                }

                val builder = StringBuilder()
                for ((index, part) in parts.withIndex()) {
                    // The tag comes from a ComplexStatVariable's wrapped part or directly from a
                    // TaggedVariable; other parts have none and are appended untagged.
                    val tag = (part as? ComplexStatVariable)?.part?.tag ?: (part as? TaggedVariable)?.tag

                    if (tag != null) {
                        builder.append("<$tag>")
                    }
                    // Parts [a, b, c] render as "a (+ b) (+ c)", and only a is described with the
                    // caller's result flag.
                    if (index == 0) {
                        builder.append(describe(part, context, false, result))
                    } else {
                        builder.append(" (+ " + describe(part, context, false, false) + ")")
                    }
                    if (tag != null) {
                        builder.append("</$tag>")
                    }
                }

                if (part2) {
                    builder.toString()
                } else {
                    "($builder)"
                }
            }
            is ComplexStatVariable -> {
                // The inner part is described with part2 true, so it gets no parentheses. A statId
                // of 0 means no stat label is appended.
                val string = describe(variable.part, context, true, result)
                val statId = variable.statId
                if (statId != 0) {
                    string + " " + StatIndex.getStatLabel(context, statId, result)
                } else {
                    string
                }
            }
            is RangeScalingVariable -> {
                // Stat type 1 selects the NumberFormat held in connection, and every other type
                // selects the DecimalFormat held in codec. The casts match the types the
                // constructor stores.
                DescriptionFormatter.describeRange(
                    variable,
                    context,
                    if (StatIndex.getStatType(variable.statId) == 1) {
                        connection as NumberFormat
                    } else {
                        codec as DecimalFormat
                    },
                    result
                )
            }
            is ResourceVariable -> {
                variable.value
            }
            is SpecialScalingVariable -> {
                ScalingFormatter.formatSpecial(variable)
            }
            is StatListVariable -> {
                DescriptionFormatter.formatStatValues(
                    context,
                    variable.statId,
                    variable.value,
                    call as Char?,
                    done,
                    finder as TaggedHolder?,
                    result
                )
            }
            is TaggedVariable -> {
                // part2 is passed through unchanged, so the tag wrapper does not affect
                // parenthesizing.
                val string = describe(variable.descVariable, context, part2, result)
                val tag = variable.tag

                if (tag != null) {
                    "<$tag>$string</$tag>"
                } else {
                    string
                }
            }
            is ComplexLevelScalingVariable -> {
                // Only the first and last values are shown, as "first - last", followed by the
                // localized "based on" text naming stat 49. The values must be Numbers or the cast
                // throws.
                val format = if (variable.displayAsPercent) {
                    DescriptionFormatter.percentFormat
                } else {
                    DescriptionFormatter.decimalFormat
                }
                val values = variable.values
                val string = format.format((values.first() as Number).toDouble()) + " - " +
                    format.format((values.last() as Number).toDouble())

                string + "  (" + context.getString(R.string.description_based_on, StatIndex.getStatName(context, 49)) + ")"
            }
            else -> {
                // Any other DescriptionVariable subtype is rejected here rather than rendered.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * The formats and options given here are the ones describe casts back to DecimalFormat,
     * NumberFormat, Char? and TaggedHolder?.
     */
    constructor(
        symbol: Char?,
        character: Char?,
        flag: Boolean,
        holder: TaggedHolder?,
        numberFormat: DecimalFormat,
        percentFormat: NumberFormat
    ) {
        this.call = symbol
        this.done = flag
        this.finder = holder
        this.codec = numberFormat
        this.connection = percentFormat
    }
}
