/*
 * Builds a new sorted map from powers of 1000 to metric suffixes; keys ascend, so a floor lookup
 * of 2500 yields 1000 and k.
 */
package com.dormetec.fenteria.util

import java.util.TreeMap

object SuffixesProvider : () -> TreeMap<Long, String> by {
    val map = TreeMap<Long, String>()
    map[1000L] = "k";
    map[1000000L] = "M";
    map[1000000000L] = "G";
    map[1000000000000L] = "T";
    map[1000000000000000L] = "P";
    map[1000000000000000000L] = "E";
    map
}
