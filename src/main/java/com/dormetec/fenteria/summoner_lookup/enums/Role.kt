package com.dormetec.fenteria.summoner_lookup.enums

/**
 * Constant describing the Role of the match.
 */
enum class Role {
    DUO, NONE, SOLO, DUO_CARRY, DUO_SUPPORT
}
