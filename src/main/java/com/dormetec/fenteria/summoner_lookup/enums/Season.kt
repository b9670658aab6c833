package com.dormetec.fenteria.summoner_lookup.enums

/**
 * Constant describing the season of the match.
 */
enum class Season {
    PRESEASON3,
    SEASON3,
    PRESEASON2014,
    SEASON2014,
    PRESEASON2015,
    SEASON2015,
    PRESEASON2016,
    SEASON2016,
    PRESEASON2017,
    SEASON2017
}
