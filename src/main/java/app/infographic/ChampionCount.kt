package app.infographic

import app.champions.ChampionInfo2

/** A champion (null when the library has none of that id) and how often it did something (pentakills). */
data class ChampionCount(val champion: ChampionInfo2?, val count: Int)
