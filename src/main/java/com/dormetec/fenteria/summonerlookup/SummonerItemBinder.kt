/*
 * Binds simple list items to their view bindings, with caseIndex choosing the item and binding
 * types for the casts; the third argument is unused. Errors show their text, refreshing-stats
 * items drive a progress bar, and the splash spacer's first child gets a fixed 64 dp height.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.ViewGroup
import app.ui3.DensityUtils
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.LinearProgressBinding2
import app.ui.binding.LinearRootAltBinding
import app.ui.binding.LinearRootBinding2
import app.ui.binding.LinearTextBinding2
import app.ui.binding.ProfileSplashSpacerBinding

/**
 * A caseIndex paired with the wrong item or binding throws ClassCastException.
 */
class SummonerItemBinder(private val caseIndex: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (caseIndex) {
            0 -> {
                val item = p1 as SummonerInfoAdapter.Item.ErrorItem
                val binding = p2 as LinearTextBinding2
                binding.text.text = item.errorStr
            }
            1 -> {
                val item = p1 as SummonerInfoAdapter.Item.PlaceholderItem
                val binding = p2 as LinearRootAltBinding
            }
            2 -> {
                val item = p1 as SummonerInfoAdapter.Item.RefreshingStatsItem
                val binding = p2 as LinearProgressBinding2

                // A negative progress means the refresh has no known progress yet
                val progress = item.progress
                val progressBar = binding.progressBar
                // Zero counts as known progress and shows an empty determinate bar.
                if (progress < 0f) {
                    progressBar.isIndeterminate = true
                } else {
                    progressBar.isIndeterminate = false
                    // Max is set before progress, so the scaled value is clamped against 100
                    // rather than an earlier max.
                    progressBar.max = 100
                    // The fraction is scaled and truncated, for example 0.425 becomes 42.5 and
                    // then 42.
                    progressBar.progress = (item.progress * 100).toInt()
                }
            }
            3 -> {
                val item = p1 as SummonerInfoAdapter.StatsItem.StatsEmptyItem
                val binding = p2 as LinearRootBinding2
            }
            4 -> {
                val item = p1 as SummonerInfoAdapter.Item.FooterItem
                val binding = p2 as GenericSpacerFooterItemBinding
            }
            else -> {
                val item = p1 as SummonerInfoAdapter.Item.ProfileSplashSpacerItem
                val binding = p2 as ProfileSplashSpacerBinding
                // If the spacer layout has no child at index 0, the non-null assertion throws
                // NullPointerException.
                val spacer = binding.root.getChildAt(0)!!
                val lp = spacer.layoutParams as ViewGroup.MarginLayoutParams
                // The pixel value from dpToPx is truncated to an Int, and reassigning layoutParams
                // makes the spacer apply the new height.
                lp.height = DensityUtils.dpToPx(64f).toInt()
                spacer.layoutParams = lp
            }
        }
    }


}
