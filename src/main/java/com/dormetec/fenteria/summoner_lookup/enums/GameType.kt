package com.dormetec.fenteria.summoner_lookup.enums

/**
 * Constant describing type of game.
 */
enum class GameType {
    CUSTOM_GAME,
    MATCHED_GAME,
    UNKNOWN,
    TUTORIAL_GAME
}
