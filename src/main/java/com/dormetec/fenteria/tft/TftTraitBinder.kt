/*
 * Binds one trait row per call for kinds 0 to 2. Each call reads the trait's unit count from the
 * LinkedHashMap passed as state and sizes the row to size minus its horizontal margins. The row
 * then shows the count, the effect thresholds joined with slashes, and a hexagon styled by how
 * many effects are active. Any other kind instead opens a RadioGroupSettingFragment as a child of
 * the SettingsNavBarFragment passed as state, and size becomes part of its tag.
 */
package com.dormetec.fenteria.tft

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fragments.FragmentShower
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.prefs.RadioGroupSettingFragment
import com.dormetec.fenteria.prefs.RadioGroupSettingItem
import com.dormetec.fenteria.prefs.SettingsNavBarFragment
import com.dormetec.fenteria.view.HexagonView

// Binds trait rows (kinds 0-2, state is the trait count map) or opens a nav bar setting (state is the fragment).
class TftTraitBinder(val size: Int, val kind: Int, val state: Any) : (Any?, Any?) -> Any {
    override fun invoke(t1: Any?, t2: Any?): Any {
        when (kind) {
            0 -> {
                val traitInfo = t1 as TftTraitInfo
                val viewHolder = t2 as View
                // checkNotNull throws IllegalStateException when the trait has no entry, so the
                // map must hold every trait that gets bound.
                val count = checkNotNull((state as LinkedHashMap<TftTraitInfo, Int>)[traitInfo])
                val lp = viewHolder.layoutParams as ViewGroup.MarginLayoutParams
                // Subtracting both margins keeps the row's outer width at size; for example, size
                // 300 with margins 8 and 8 gives a width of 284.
                lp.width = size - (lp.leftMargin + lp.rightMargin)
                // Setting the params again makes the view lay out with the changed width.
                viewHolder.layoutParams = lp
                viewHolder.findViewById<TextView>(R.id.count).text = count.toString()
                // For example, thresholds 2, 4 and 6 display as "2 / 4 / 6".
                viewHolder.findViewById<TextView>(R.id.effect_thresholds).text =
                    traitInfo.effects.map { it.minUnits }.joinToString(" / ")
                viewHolder.findViewById<HexagonView>(R.id.trait_image).apply {
                    TftUtil.styleTraitHexagon(this, traitInfo, traitInfo.countActiveEffects(count))
                }
                return Unit
            }
            1 -> {
                val traitInfo = t1 as TftTraitInfo
                val viewHolder = t2 as View
                val count = checkNotNull((state as LinkedHashMap<TftTraitInfo, Int>)[traitInfo])
                val lp = viewHolder.layoutParams as ViewGroup.MarginLayoutParams
                lp.width = size - (lp.rightMargin + lp.leftMargin)
                viewHolder.layoutParams = lp
                viewHolder.findViewById<TextView>(R.id.count).text = count.toString()
                viewHolder.findViewById<TextView>(R.id.effect_thresholds).text =
                    traitInfo.effects.map { it.minUnits }.joinToString(" / ")
                viewHolder.findViewById<HexagonView>(R.id.trait_image).apply {
                    // 1-based position of the last effect whose threshold is met, or -1 if none is
                    val effectCount = traitInfo.effects.size
                    var reachedEffect = -1
                    // Thresholds are scanned in list order and the last one met wins; with
                    // thresholds 2, 4 and 6, count 5 gives 2 and count 1 gives -1.
                    for (i in 0 until effectCount) {
                        if (traitInfo.effects[i].minUnits <= count) {
                            reachedEffect = i + 1
                        }
                    }
                    TftUtil.styleTraitHexagon(this, traitInfo, reachedEffect)
                }
                return Unit
            }
            2 -> {
                val traitInfo = t1 as TftTraitInfo
                val viewHolder = t2 as View
                val count = checkNotNull((state as LinkedHashMap<TftTraitInfo, Int>)[traitInfo])
                val lp = viewHolder.layoutParams as ViewGroup.MarginLayoutParams
                lp.width = size - (lp.leftMargin + lp.rightMargin)
                viewHolder.layoutParams = lp
                viewHolder.findViewById<TextView>(R.id.count).text = count.toString()
                viewHolder.findViewById<TextView>(R.id.effect_thresholds).text =
                    traitInfo.effects.map { it.minUnits }.joinToString(" / ")
                viewHolder.findViewById<HexagonView>(R.id.trait_image).apply {
                    TftUtil.styleTraitHexagon(this, traitInfo, traitInfo.countActiveEffects(count))
                }
                return Unit
            }
            else -> {
                val item = t1 as RadioGroupSettingItem
                // The setting's current value arrives as the second argument and goes into the
                // fragment's arguments with the item.
                val currentVal = t2 as Int

                val frag = RadioGroupSettingFragment()
                val args = Bundle()
                // Passing these in a Bundle lets the fragment read them again after the system
                // recreates it.
                args.putParcelable("ARG_SETTING_ITEM", item)
                args.putInt("ARG_CURRENT_VALUE", currentVal)
                frag.arguments = args

                // Here size serves as part of the tag rather than as a width, so instances built
                // with different size values are tagged differently.
                FragmentShower.show(frag, (state as SettingsNavBarFragment).childFragmentManager, "navBarDest$size")
                return Unit
            }
        }
    }
}
