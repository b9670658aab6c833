package app.scrape.cgg

/** One row of a champion's build statistics: the label's string resource and the formatted value. */
class ChampionStat {
    var labelRes: Int = 0
    var value: String = ""
}
