package app.fenteria.observers

/**
 * The player's stats by year as the infographics list shows them (DispatchingLoadListener kind 1
 * builds it from the player-stats answer; PlayerStatsSummaryAdapter makes one row per entry).
 */
class ChampionMasteryList(val items: List<PlayerStatsSummary>)
