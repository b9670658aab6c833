/*
 * Writes one loaded API result into the ApiHealthFragment views and stops the swipe-refresh
 * spinner. Index 0 expects a StartUpTime and fills the up-time text. Index 1 expects a
 * CacheHitRate and fills the hit-rate text. Any other index changes nothing.
 */
package com.dormetec.fenteria.dev.fragments

import android.text.format.DateUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.dev.CacheHitRate
import com.dormetec.fenteria.dev.StartUpTime
import java.text.DecimalFormat

class ApiHealthUpdater(private val index: Int, private val fragment: ApiHealthFragment, private val value: Any) : () -> Unit {
  override fun invoke() {
    @Suppress("NON_EXHAUSTIVE_WHEN")
    when (index) {
      0 -> {
        (value as StartUpTime).let {
          // Turns the start-up timestamp into a phrase relative to now, such as a number of
          // minutes ago.
          fragment.binding.upTime.text = fragment.getString(R.string.up_time_format, DateUtils.getRelativeTimeSpanString(it.timestamp, System.currentTimeMillis(), 0L, 0))
          fragment.binding.swipeRefreshLayout.isRefreshing = false
        }
      }
      1 -> {
        (value as CacheHitRate).let {
          // Converting to Double keeps fractions, so 45 hits of 60 gives 0.75, which the percent
          // format shows as 75%. A total of 0 gives NaN or Infinity instead of throwing.
          val hitRate = it.hits.toDouble() / it.total
          fragment.binding.leagueCacheHitRate.text = fragment.getString(R.string.league_cache_hit_rate_format,
            DecimalFormat.getPercentInstance().format(hitRate), it.hits.toString(), it.total.toString())
          fragment.binding.swipeRefreshLayout.isRefreshing = false
        }
      }
    }
  }
}
