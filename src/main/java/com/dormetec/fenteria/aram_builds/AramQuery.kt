package com.dormetec.fenteria.aram_builds

import app.champions.ChampionInfo2

/** Whether a champion matches a search query: its name or key, or one of its two class tags. */
fun ChampionInfo2.matchesQuery(query: String): Boolean =
    matchesSearch(query.trim()) || listOf(primaryTag, secondaryTag).any { ChampionInfo2.roleNames.getOrNull(it).equals(query.trim(), true) }
