/*
 * Compares two list items for a diffing pass, and kind picks both the item types and the test
 * used. Kind 0 matches league rows by id. Kind 1 compares SummonerInfoAdapter items with equals.
 * Kind 2 matches them by class and, for recent games and champion stats, by a key. Any other kind
 * matches profile-summary items by class alone. Both arguments are cast to the type the kind
 * expects, so passing the wrong item type throws.
 */
package com.dormetec.fenteria.summonerlookup

// Shared body of several item comparison lambdas, selected by [kind].
class ItemDiffCallback(val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * The declared return type is Any, but every branch yields a Boolean or throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val first = p1 as LeagueListFragment.Item
                val second = p2 as LeagueListFragment.Item
                // Two league rows match when their ids are equal, whatever their other fields
                // hold.
                return first.id == second.id
            }
            1 -> {
                val first = p1 as SummonerInfoAdapter.Item
                val second = p2 as SummonerInfoAdapter.Item
                // Data-carrying classes match only when equals says so, so a change in any
                // compared field reports a difference.
                return when (first) {
                    is SummonerInfoAdapter.Item.ErrorItem,
                    is SummonerInfoAdapter.Item.BasicInfoItem,
                    is SummonerInfoAdapter.Item.RankedStatsItem,
                    is SummonerInfoAdapter.Item.ProfileSummaryItem,
                    is SummonerInfoAdapter.RecentItem.RecentGameItem,
                    is SummonerInfoAdapter.Item.RefreshingStatsItem,
                    is SummonerInfoAdapter.StatsItem.ChampionStatsItem,
                    is SummonerInfoAdapter.Item.ProfileSplashSpacerItem,
                    is SummonerInfoAdapter.Item.TabsItem,
                    is SummonerInfoAdapter.StatsItem.StatsHeaderItem,
                    is SummonerInfoAdapter.RecentItem.LoadMoreItem -> first == second
                    // These branches match by value, not with is, so they name object instances.
                    // When first is one of them, the result is true without looking at second.
                    SummonerInfoAdapter.Item.FooterItem,
                    SummonerInfoAdapter.Item.PlaceholderItem,
                    SummonerInfoAdapter.Item.RefreshStatsItem,
                    SummonerInfoAdapter.StatsItem.StatsEmptyItem -> true
                }
            }
            2 -> {
                val first = p1 as SummonerInfoAdapter.Item
                val second = p2 as SummonerInfoAdapter.Item
                // A class mismatch is rejected first, which is what lets the branches below cast
                // second to first's class.
                if (second.javaClass != first.javaClass) return false
                if (second === first) return true
                // distinct instances of singleton items are never the same item
                if (second::class.objectInstance != null || first::class.objectInstance != null) return false
                // Classes that are already known to be equal match on class alone. Recent games
                // are keyed by gameId and champion stats by championId. Example: two
                // RecentGameItem values for gameId 42 with different stats match here, while kind
                // 1 would report them as changed.
                return when (first) {
                    is SummonerInfoAdapter.Item.ErrorItem,
                    is SummonerInfoAdapter.Item.BasicInfoItem,
                    is SummonerInfoAdapter.Item.RankedStatsItem,
                    is SummonerInfoAdapter.Item.ProfileSummaryItem,
                    is SummonerInfoAdapter.StatsItem.StatsHeaderItem,
                    is SummonerInfoAdapter.Item.RefreshingStatsItem,
                    is SummonerInfoAdapter.Item.ProfileSplashSpacerItem,
                    is SummonerInfoAdapter.Item.TabsItem,
                    is SummonerInfoAdapter.RecentItem.LoadMoreItem -> true
                    is SummonerInfoAdapter.RecentItem.RecentGameItem ->
                        first.game.gameId == (second as SummonerInfoAdapter.RecentItem.RecentGameItem).game.gameId
                    is SummonerInfoAdapter.StatsItem.ChampionStatsItem ->
                        first.stats.championId == (second as SummonerInfoAdapter.StatsItem.ChampionStatsItem).stats.championId
                    // Object items were returned earlier, either by the identity check or by the
                    // objectInstance check. This branch is only there to make the when exhaustive.
                    SummonerInfoAdapter.Item.FooterItem,
                    SummonerInfoAdapter.Item.PlaceholderItem,
                    SummonerInfoAdapter.Item.RefreshStatsItem,
                    SummonerInfoAdapter.StatsItem.StatsEmptyItem -> throw IllegalStateException("Unreachable")
                }
            }
            else -> {
                val first = p1 as SummonerProfileSummaryAdapter.Item
                val second = p2 as SummonerProfileSummaryAdapter.Item
                // Profile-summary items match whenever they share a class. The when yields true
                // for each listed subclass and, having no else, has to list every subclass.
                return first.javaClass == second.javaClass && when (first) {
                    is SummonerProfileSummaryAdapter.ChampionMasteryItem -> true
                    is SummonerProfileSummaryAdapter.PlayerChallengeTokenItem -> true
                    is SummonerProfileSummaryAdapter.RecentGameStatsItem -> true
                    is SummonerProfileSummaryAdapter.InfographicItem -> true
                }
            }
        }
    }
}
