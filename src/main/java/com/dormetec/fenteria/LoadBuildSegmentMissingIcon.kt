/*
 * Passes the missing-item drawable resource to the loader, then the builder's error drawable, in
 * that order.
 */
package com.dormetec.fenteria

import r3.g_2

internal class LoadBuildSegmentMissingIcon(
    private val builder: ItemBuildLoaderBuilder
) : (g_2) -> Unit {
    override fun invoke(loader: g_2) {
        loader.c(R.drawable.ic_item_missing)
        loader.a(builder.errorDrawable)
    }
}
