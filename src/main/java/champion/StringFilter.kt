/*
 * Wraps a string as a ChampionFilter, passing 9 to its constructor.
 */
package champion

data class StringFilter(val string: String) : ChampionFilter(9)
