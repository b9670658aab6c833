/*
 * Passes the missing-item drawable resource and then the builder's error drawable to the given
 * loader.
 */
package com.dormetec.fenteria

import r3.g_2

internal class LoadSingleItemMissingIcon(
    private val builder: ItemBuildLoaderBuilder
) : (g_2) -> Unit {
    override fun invoke(loader: g_2) {
        loader.c(R.drawable.ic_item_missing)
        loader.a(builder.errorDrawable)
    }
}
