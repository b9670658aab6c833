package app.encyclopedia

/**
 * Rows of the item page's list (ItemInfoAdapter): the item header, a divider, then champion rows or
 * one status row (loading, LoadErrorResult, empty).
 */
sealed class ListItem

object HeaderItem : ListItem()

object DividerItem : ListItem()

object LoadingItem : ListItem()

object EmptyItem : ListItem()

/** A champion that builds the item, with its score. */
class ChampionItem(val stat: ChampionItemStat) : ListItem()

/** One champion's score for an item, as loaded by ChampionItemHolder; progress runs from 0 to 1. */
data class ChampionItemStat(val id: Int, val progress: Double)
