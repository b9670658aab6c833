package com.dormetec.fenteria.dev.diff

import androidx.recyclerview.widget.DiffUtil
import com.dormetec.fenteria.dev.fragments.ApiRateLimitHitStatsFragment

/**
 * Compares the limit-hit list the adapter shows with the next one: rows are the same by id, and
 * unchanged while their payload is equal (as the other API stats pages compare theirs) and, for a
 * region title, its event count.
 */
class StatsDiffCallback(
    private val adapter: ApiRateLimitHitStatsFragment.StatsAdapter,
    private val newItems: List<ApiRateLimitHitStatsFragment.StatsItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = adapter.items.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.items[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = adapter.items[oldItemPosition]
        val new = newItems[newItemPosition]
        if (old is ApiRateLimitHitStatsFragment.TitleItem && new is ApiRateLimitHitStatsFragment.TitleItem && old.count != new.count) return false
        return old.payload == new.payload
    }
}
