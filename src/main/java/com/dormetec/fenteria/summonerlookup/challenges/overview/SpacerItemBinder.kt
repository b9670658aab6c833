/*
 * Binds spacer rows by kind. Kind 0 sets the root view's height from the SpaceItem. Any other kind
 * takes a FooterSpacerItem and leaves its view unchanged.
 */
package com.dormetec.fenteria.summonerlookup.challenges.overview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GenericSpacerFooterItemBinding

class SpacerItemBinder(
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(i1: Any?, i2: Any?, i3: Any?): Any? {
        when (kind) {
            0 -> {
                val item = i1 as PlayerChallengeOverviewFragment.SpaceItem
                val binding = i2 as GenericSpacerFooterItemBinding
                val holder = i3 as RecyclerView.ViewHolder
                val view = binding.root
                // The existing params are changed and reassigned so the view applies the new
                // height; the root must already have params, or the cast fails.
                val params = view.layoutParams as ViewGroup.LayoutParams
                params.height = item.height
                view.layoutParams = params
                return Unit
            }
            else -> {
                val item = i1 as PlayerChallengeOverviewFragment.FooterSpacerItem
                val binding = i2 as GenericSpacerFooterItemBinding
                val holder = i3 as RecyclerView.ViewHolder
                // No-op
                return Unit
            }
        }
    }
}
