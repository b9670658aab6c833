package app.fenteria.observers

/**
 * A row of the player's infographics list (PlayerStatsSummaryAdapter; DiffComparator kind 4
 * compares them): one year's summary, or the placeholder shown before anything is loaded.
 */
sealed interface PlayerStatsItem

/** The list's placeholder row (layout player_infographics_empty_item). */
object PlayerStatsPlaceholderItem : PlayerStatsItem
