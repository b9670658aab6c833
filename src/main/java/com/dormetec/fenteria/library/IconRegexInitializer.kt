/*
 * Supplies the icon-token regex, and each invoke compiles and returns a new Pattern.
 */
package com.dormetec.fenteria.library

import java.util.regex.Pattern

internal class IconRegexInitializer : kotlin.jvm.functions.Function0<Pattern> {
  override fun invoke(): Pattern {
    // Matches "%name%" icon tokens.
    return Pattern.compile("(%([:a-zA-Z\\d]*?)%)")
  }
}
