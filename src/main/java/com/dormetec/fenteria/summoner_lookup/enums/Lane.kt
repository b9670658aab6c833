package com.dormetec.fenteria.summoner_lookup.enums

/**
 * Constant describing the Lane of the match.
 */
enum class Lane {
    MID, MIDDLE, TOP, JUNGLE, BOT, BOTTOM
}
