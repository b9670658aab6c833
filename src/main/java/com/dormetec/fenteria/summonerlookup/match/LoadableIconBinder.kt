/*
 * Sets a Coil placeholder drawable on an untyped ImageRequest.Builder, choosing it by variant.
 */
package com.dormetec.fenteria.summonerlookup.match

import com.dormetec.fenteria.R
import coil.request.ImageRequest

class LoadableIconBinder(
    val variant: Int
) : (Any?) -> Unit {

    override fun invoke(from: Any?) {
        // A null or non-builder argument throws here.
        val builder = from as ImageRequest.Builder
        // Variants 1 to 3 get ic_help_circle; 0 and any other value, e.g. 7, get the outline help
        // icon.
        when (variant) {
            0 -> builder.placeholder(R.drawable.ic_outline_help_outline_24)
            1 -> builder.placeholder(R.drawable.ic_help_circle)
            2 -> builder.placeholder(R.drawable.ic_help_circle)
            3 -> builder.placeholder(R.drawable.ic_help_circle)
            else -> builder.placeholder(R.drawable.ic_outline_help_outline_24)
        }
    }
}
