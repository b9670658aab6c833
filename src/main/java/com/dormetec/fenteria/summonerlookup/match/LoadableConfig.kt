package com.dormetec.fenteria.summonerlookup.match

import coil.request.ImageRequest

/**
 * The player builds tab's image request setup for its icons (kind 3 a champion, 4 an item): they
 * show at once, without the cross-fade.
 */
class LoadableConfig(val kind: Int) : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.crossfade(false)
    }
}
