/*
 * Formats a number with the format held by the given resolver, read afresh on each call.
 */
package com.dormetec.fenteria.library

internal class ScalingStrHolderFormatter(private val formatHolder: RiotDescriptionFormatter.VariableNodeResolver) :
    kotlin.jvm.functions.Function1<Number, String> {
  override operator fun invoke(double: Number): String {
    return formatHolder.format.format(double)
  }
}
