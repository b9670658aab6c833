/*
 * Converts any Number to Double and formats it with the shared short format.
 */
package com.dormetec.fenteria.library

internal class PrettyPrintShortFormatter : kotlin.jvm.functions.Function1<Number, String> {
  override operator fun invoke(double: Number): String {
    val d: Double = double.toDouble()
    return RiotNumberFormats.shortFormat.format(d)
  }
}
