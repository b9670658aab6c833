/*
 * Holds a player's name; name returns playerName unchanged.
 */
package app.infographic

data class PlayerInfo(val playerName: String) {
    val name: String get() = playerName
}
