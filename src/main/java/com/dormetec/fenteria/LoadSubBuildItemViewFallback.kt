/*
 * Passes the loader only the builder's error drawable, with no missing-item resource.
 */
package com.dormetec.fenteria

import r3.g_2

internal class LoadSubBuildItemViewFallback(
    private val builder: ItemBuildLoaderBuilder
) : (g_2) -> Unit {
    override fun invoke(loader: g_2) {
        loader.a(builder.errorDrawable)
    }
}
