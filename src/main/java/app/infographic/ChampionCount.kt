package app.infographic

import app.champions.ChampionInfo2

/** A champion (null when the library does not know it) with how often something happened on it. */
data class ChampionCount(val champion: ChampionInfo2?, val count: Int)
