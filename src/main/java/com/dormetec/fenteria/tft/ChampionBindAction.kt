/*
 * Adapts four view-binding routines to one two-argument function type, choosing the routine by
 * kind and combining the two values captured at construction with the two passed at call time.
 * Kinds 0, 2 and any other value hand a ChampionViewHolder and TftChampionInfo to a static binder
 * on a traits, team-builder or team-preview fragment, while kind 1 styles one trait label inside a
 * view.
 */
package com.dormetec.fenteria.tft

import android.content.ContextWrapper
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import colors.ColorUtils

class ChampionBindAction(
    private val x: Any?,
    private val kind: Int,
    private val y: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Each branch casts its arguments unchecked, so a mismatch between kind and argument types
     * throws ClassCastException.
     */
    override fun invoke(x2: Any?, y2: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = x2 as TftUtil.ChampionViewHolder
                val info = y2 as TftChampionInfo
                TftTraitsFragment.TraitsAdapter.bindChampionView(
                    x as TftTraitsFragment,
                    y as TftTraitsFragment.TraitsAdapter,
                    holder,
                    info
                )
            }
            1 -> {
                val traitInfo = x2 as TftTraitInfo
                val clone = y2 as View
                // Kind 1 changes the label only when the trait is a key of the captured map;
                // otherwise the view is left as it was.
                if ((x as Map<*, *>).containsKey(traitInfo)) {
                    val traitTextView = clone.findViewById<TextView>(R.id.tft_traits)
                    traitTextView.setTextColor(
                        ColorUtils.getColor(y as ContextWrapper, 2131099739)
                    )
                    traitTextView.setTypeface(null, Typeface.BOLD)
                }
            }
            2 -> {
                val holder = x2 as TftUtil.ChampionViewHolder
                val info = y2 as TftChampionInfo
                val wrapper = y as ContextWrapper
                TftTeamBuilderFragment.bindChampionHolder(
                    x as TftTeamBuilderFragment,
                    wrapper,
                    holder,
                    info
                )
            }
            else -> {
                val holder = x2 as TftUtil.ChampionViewHolder
                val info = y2 as TftChampionInfo
                val wrapper = y as ContextWrapper
                TftTeamPreviewDialogFragment.bindChampion(
                    x as TftTeamPreviewDialogFragment,
                    wrapper,
                    holder,
                    info
                )
            }
        }
        return Unit
    }
}
