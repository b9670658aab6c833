/*
 * A value holding a level, its scaling text and an even flag.
 */
package app.encyclopedia.ui

data class LevelValueItem(
    val level: Int,
    val scaling: String,
    val isEven: Boolean
) : LevelValue
