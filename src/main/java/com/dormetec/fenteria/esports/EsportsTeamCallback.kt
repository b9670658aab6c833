/*
 * Acts on a single argument according to kind: 0 passes a Long to
 * EsportsTeamFragment.onMoreMatchesLoaded, 1 sizes the header from an Int height, and any other
 * value refreshes the fragment with true. The result is always Unit.
 */
package com.dormetec.fenteria.esports

import app.functions.OneArgFunction

class EsportsTeamCallback(val fragment: EsportsTeamFragment, val kind: Int) : OneArgFunction {
    override fun apply(arg: Any?): Any? {
        when (kind) {
            0 -> EsportsTeamFragment.onMoreMatchesLoaded(fragment, arg as Long)
            1 -> {
                var headerHeight = arg as Int
                // Size the header to the given height and push the list content below it
                val binding = fragment.requireBinding()
                val layoutParams = fragment.requireBinding().headerSpace.layoutParams
                layoutParams.height = headerHeight
                // Reassigning the params makes the view lay itself out again, so the new height
                // takes effect.
                binding.headerSpace.layoutParams = layoutParams
                // With a top padding of, say, 240 pixels and clipping off, the first row starts
                // below the header but can still scroll up under it.
                fragment.requireBinding().recyclerView.setPadding(0, headerHeight, 0, 0)
                fragment.requireBinding().recyclerView.clipToPadding = false
            }
            else -> fragment.refresh(true)
        }
        return Unit
    }
}
