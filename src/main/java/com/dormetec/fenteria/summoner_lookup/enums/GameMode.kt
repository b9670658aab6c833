package com.dormetec.fenteria.summoner_lookup.enums

/**
 * Constant describing different modes of play in League.
 */
enum class GameMode {
    CLASSIC,
    /**
     * Dominion/Crystal Scar mode
     */
    ODIN,
    /**
     * "All Random All Mid" mode.
     */
    ARAM,
    TUTORIAL,
    ONEFORALL,
    ASCENSION,
    FIRSTBLOOD,
    KINGPORO,
    UNKNOWN,
    SIEGE,
    ASSASSINATE,
    URF,
    DARKSTAR,
    DOOMBOTSTEEMO,
    PROJECT,
    SNOWURF,
    ODYSSEY,
    GAMEMODEX,
    NEXUSBLITZ,
    TUTORIAL_MODULE_1,
    TUTORIAL_MODULE_2,
    TUTORIAL_MODULE_3
}
