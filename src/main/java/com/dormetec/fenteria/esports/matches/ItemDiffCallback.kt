/*
 * Decides whether an old item and a new item are the same row, for one of two item families chosen
 * by kind. Kind 0 handles EsportsMatchesFragment items, and any other value handles
 * FutureScheduleItemsAdapter items. Items of different classes never match. Keyed items match on
 * their ids or timestamps, singleton items always match their own kind, and an unlisted item
 * throws.
 */
package com.dormetec.fenteria.esports.matches

// kind 0 compares EsportsMatchesFragment items, any other kind compares FutureScheduleItemsAdapter items
class ItemDiffCallback(
    private val kind: Int
) : (Any, Any) -> Boolean {

    override fun invoke(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                val a = oldItem as EsportsMatchesFragment.Item
                val b = newItem as EsportsMatchesFragment.Item
                when {
                    // The class check comes first, so the casts of b in the branches below always
                    // succeed.
                    a::class != b::class -> false
                    a is EsportsMatchesFragment.Item.DateItem ->
                        a.ts == (b as EsportsMatchesFragment.Item.DateItem).ts
                    a == EsportsMatchesFragment.Item.FutureHeaderItem ||
                            a == EsportsMatchesFragment.Item.FutureScheduleContentItem ||
                            a == EsportsMatchesFragment.Item.HeaderItem ||
                            a == EsportsMatchesFragment.Item.LoadMoreItem -> true
                    a is EsportsMatchesFragment.Item.ScheduleItem ->
                        a.id == (b as EsportsMatchesFragment.Item.ScheduleItem).id
                    a is EsportsMatchesFragment.Item.SpaceItem ->
                        a.id == (b as EsportsMatchesFragment.Item.SpaceItem).id
                    a == EsportsMatchesFragment.Item.EmptyItem -> true
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val a = oldItem as FutureScheduleItemsAdapter.Item
                val b = newItem as FutureScheduleItemsAdapter.Item
                when {
                    a::class != b::class -> false
                    a is FutureScheduleItemsAdapter.Item.ScheduleItem -> {
                        val other = b as FutureScheduleItemsAdapter.Item.ScheduleItem
                        // The flags are not compared, so a row whose live or waiting state changes
                        // is still the same row. Two items in one tournament that both lack a
                        // match id count as the same row.
                        a.scheduleItem.tournamentId == other.scheduleItem.tournamentId &&
                                a.scheduleItem.match?.id == other.scheduleItem.match?.id
                    }
                    a == FutureScheduleItemsAdapter.Item.SpoilerWarningItem -> true
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
