/*
 * Loads the champion page once, when scrolling reaches the target page or starts moving toward it.
 */
package com.dormetec.fenteria.champion_builds.fragments

import builds.ChampionPageLoader
import kotlin.jvm.internal.Ref
import paging.PageScroll

internal class SetupLoadIfNeededAction(
    private val targetIndex: Int,
    private val loaded: Ref.BooleanRef,
    private val loader: ChampionPageLoader
) : (PageScroll) -> Unit {
    override fun invoke(scroll: PageScroll) {
        val position = scroll.position
        if (position == targetIndex || (position + 1 == targetIndex && scroll.positionOffset > 0.0f)) {
            // The shared BooleanRef stops later scroll events from loading again; with target 3,
            // position 2 at offset 0.4 triggers the load.
            if (!loaded.element) {
                loaded.element = true
                loader.load()
            }
        }
    }
}
