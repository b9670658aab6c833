package app.evaluation

import android.content.Context
import app.build.BuildCalculator
import app.build.NumberResult
import app.build.StringResult
import app.build.VariableValue
import app.support.TaggedHolder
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

/**
 * Evaluates a description variable for the holder (tag 17: the rank, the build) into the value at
 * that rank (a level scaling at the build's level), as formatStatValues picks it. Sums and
 * products combine their parts value by value; a part that is no number (a resource or a special
 * scaling) makes the whole a text.
 */
class NumberFormatHolder(val context: Context, val holder: TaggedHolder, val isNative: Boolean) {

    fun evaluate(variable: DescriptionVariable): VariableValue = when (variable) {
        is StatListVariable -> NumberResult(valuesAt(variable.value, holder.level as Int?), variable.displayAsPercent)
        is ComplexLevelScalingVariable -> NumberResult(valuesAt(variable.values, (holder.second as BuildCalculator).level), variable.displayAsPercent)
        is RangeScalingVariable -> NumberResult(listOf(variable.startValue, variable.endValue), false)
        is TaggedVariable -> evaluate(variable.descVariable)
        is ComplexStatVariable -> evaluate(variable.part)
        is SumVariable -> combine(evaluate(variable.part1), evaluate(variable.part2)) { a, b -> a + b }
        is MultVariable -> combine(evaluate(variable.part1), evaluate(variable.part2)) { a, b -> a * b }
        is ResourceVariable -> StringResult(variable.value)
        is SpecialScalingVariable -> StringResult(variable.type.name)
        else -> StringResult("")
    }

    private fun combine(a: VariableValue, b: VariableValue, op: (Double, Double) -> Double): VariableValue {
        if (a !is NumberResult || b !is NumberResult) return StringResult(a.format() + " " + b.format())
        val size = maxOf(a.result.size, b.result.size)
        // The shorter list repeats its last value, as a value that does not grow with rank.
        val values = (0 until size).map { i ->
            op(valueAt(a.result, i), valueAt(b.result, i))
        }
        return NumberResult(values, a.displayAsPercent)
    }

    /** The value at [level] (from 1); none below 1 is 0, and a list shorter than that stays whole. */
    private fun valuesAt(values: List<Double>, level: Int?): List<Any?> = when {
        level == null -> values
        level < 1 -> listOf(0.0)
        values.size >= level -> listOf(values[level - 1])
        else -> values
    }

    private fun valueAt(values: List<Any?>, i: Int): Double =
        (values.getOrNull(i) ?: values.lastOrNull() ?: 0.0).let { (it as Number).toDouble() }
}
