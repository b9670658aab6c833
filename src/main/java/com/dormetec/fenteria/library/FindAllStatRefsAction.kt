/*
 * Appends the stat references carried by a description variable to the list given at construction,
 * picking what to add from the variable's concrete type. The type checks run in a fixed order and
 * at most one branch runs, so the list only grows and is never cleared. Types not listed add
 * nothing.
 */
package com.dormetec.fenteria.library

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
import stats.StatRef

internal class FindAllStatRefsAction(private val variable: DescriptionVariable,
    private val results: MutableList<StatRef>) : kotlin.jvm.functions.Function1<DescriptionVariable, Unit> {
  override operator fun invoke(it: DescriptionVariable) {
    val isComplexStat: Boolean = variable is ComplexStatVariable
    // ComplexStatVariable contributes a single reference: its stat.
    if (isComplexStat) {
      val stat: Int = (variable as ComplexStatVariable).stat
      this.results.add(StatRef(stat))
    } else if (variable is MultVariable) {
      return Unit
    } else if (variable is RangeScalingVariable) {
      val stat: Int = (variable as RangeScalingVariable).stat
      this.results.add(StatRef(stat))
      val rangeStat: Int = (variable as RangeScalingVariable).rangeStat
      this.results.add(StatRef(rangeStat))
    } else if (variable is ResourceVariable) {
      return Unit
    } else if (variable is SpecialScalingVariable) {
      return Unit
    } else if (variable is StatListVariable) {
      val stat: Int = (variable as StatListVariable).stat
      this.results.add(StatRef(stat))
    } else if (variable is SumVariable) {
      return Unit
    } else if (variable is TaggedVariable) {
      return Unit
    } else if (variable is ComplexLevelScalingVariable) {
      this.results.add(StatRef(49))
    }
    return Unit
  }
}
