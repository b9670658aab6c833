package app.encyclopedia

/**
 * Rows of the perk page's list (PerksInfoAdapter): the perk header, a divider, then champion rows
 * or one status row (loading, LoadErrorState, empty).
 */
sealed class PerkListItem

object PerkHeaderItem : PerkListItem()

object PerkDividerItem : PerkListItem()

object PerkLoadingItem : PerkListItem()

object PerkEmptyItem : PerkListItem()

/** A champion that takes the perk, with its score. */
class PerkItem(val stat: ChampionPerkStat) : PerkListItem()

/** One champion's score for a perk, as loaded by ChampionPerkHolder; progress runs from 0 to 1. */
data class ChampionPerkStat(val id: Int, val progress: Double)
