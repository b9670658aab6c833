/*
 * Lists the game type values as enum constants.
 */
package com.dormetec.fenteria.summonerlookup.enums

enum class GameType {
    CUSTOM_GAME, MATCHED_GAME, UNKNOWN, TUTORIAL_GAME, MATCHED
}
