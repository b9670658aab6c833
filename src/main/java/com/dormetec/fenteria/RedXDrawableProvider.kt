/*
 * Looks up the red close icon against the builder's context; requireNotNull throws
 * IllegalArgumentException if the lookup returns null.
 */
package com.dormetec.fenteria

import android.graphics.drawable.Drawable
import e0.c_2

internal class RedXDrawableProvider(
    private val builder: ItemBuildLoaderBuilder
) : () -> Drawable {
    override fun invoke(): Drawable {
        return requireNotNull(c_2.b(builder.context, R.drawable.ic_baseline_close_red_24))
    }
}
