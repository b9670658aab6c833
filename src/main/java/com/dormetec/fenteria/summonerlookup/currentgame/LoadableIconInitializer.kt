/*
 * Sets a placeholder icon on an image request, where kind 0 gives the red cross and any other kind
 * gives the green checkmark.
 */
package com.dormetec.fenteria.summonerlookup.currentgame

import com.dormetec.fenteria.R
import image.ImageRequestBuilder

class LoadableIconInitializer(
    val kind: Int
) : (ImageRequestBuilder) -> Unit {
    override fun invoke(builder: ImageRequestBuilder) {
        when (kind) {
            0 -> builder.placeholder(R.drawable.ic_cross_circle_red)
            1 -> builder.placeholder(R.drawable.ic_checkmark_circle_green)
            else -> builder.placeholder(R.drawable.ic_checkmark_circle_green)
        }
    }
}
