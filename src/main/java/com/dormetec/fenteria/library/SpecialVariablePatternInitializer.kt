package com.dormetec.fenteria.library

import java.util.regex.Pattern

internal class SpecialVariablePatternInitializer : kotlin.jvm.functions.Function0<Pattern> {
  /**
   * Group 2 holds the name inside the braces and group 5 holds the name between percent signs.
   */
  override fun invoke(): Pattern {
    // Matches "{{ name }}" placeholders (optionally wrapped in percent signs) or "%name%" tokens.
    return Pattern.compile("(%?\\{\\{ ([ a-zA-Z0-9.*:%-\\[\\]_]+) \\}\\}(\\s*%)?)|(%([:a-zA-Z\\d]*?)%)")
  }
}
