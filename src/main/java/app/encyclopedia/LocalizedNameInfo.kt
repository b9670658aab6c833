/*
 * Holds a name with its rank, level range, optional value and image, and derives a label. For
 * example, name "Flash", suffix "II" and rank 3 give "flash II 3".
 */
package app.encyclopedia

import app.build.DrawableHolder
import java.util.Locale

class LocalizedNameInfo(
    name : String,
    suffix : String? = null,
    value: Any? = null,
    source: DrawableHolder? = null,
    rank: Int,
    minLevel: Int,
    maxLevel: Int = minLevel
) {

    val name: String = name

    // Lower-cased name, followed by the optional suffix and the rank
    val displayName = name.lowercase(Locale.US) + (if (suffix != null) " " + suffix else "") + " " + rank

    val level = rank
    val view = value
    val image = source
    val minLevel = minLevel
    /**
     * maxLevel defaults to minLevel, so the range covers a single level unless one is given.
     */
    val maxLevel = maxLevel
}
