/*
 * Formats a number with the shared short format, without converting it first.
 */
package com.dormetec.fenteria.library

internal class ScalingStrDefaultFormatter : kotlin.jvm.functions.Function1<Number, String> {
  override operator fun invoke(double: Number): String {
    return RiotNumberFormats.shortFormat.format(double)
  }
}
