/*
 * An AramItem carrying a caller-supplied key and an integer height.
 */
package app.aram

data class Spacer(override val key: String, val height: Int) : AramItem
