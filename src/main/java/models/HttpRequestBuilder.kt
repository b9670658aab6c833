package models

/**
 * The build the home tab shows (not an HTTP request builder): summoner spell keys, core items,
 * starting items, skill order and perks (payload) of one role's most frequent or highest win-rate
 * build.
 */
class HttpRequestBuilder(
    val summonerKeys: Array<String>,
    val items: List<Int>,
    val startingItems: List<Int>,
    val skillOrder: IntArray,
    val payload: List<Int>?
)
