/*
 * Lists game modes as enum constants; Moshi maps JSON strings to them by exact name, except where
 * @Json gives another spelling.
 */
package com.dormetec.fenteria.summonerlookup.enums

import com.squareup.moshi.Json

enum class GameMode {
    CLASSIC,
    ODIN,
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
    ULTBOOK,
    PRACTICETOOL,
    SWIFTPLAY,
    /**
     * Moshi reads and writes this constant as the JSON string CHERRY, not ARENA.
     */
    @Json(name = "CHERRY")
    ARENA,
    TUTORIAL_MODULE_1,
    TUTORIAL_MODULE_2,
    TUTORIAL_MODULE_3,
    BO5,
    /**
     * Moshi reads and writes this constant as STRAWBERRY.
     */
    @Json(name = "STRAWBERRY")
    SWARM
}
