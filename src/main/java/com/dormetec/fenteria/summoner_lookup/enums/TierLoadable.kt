/*
 * Gives the icon loader an asset path built from the tier name, so a tier named X becomes
 * base_icons/x.png, and keeps whatever drawable the loader sets.
 */
package com.dormetec.fenteria.summoner_lookup.enums

import android.graphics.drawable.Drawable
import common.app.core.util.Loadable
import java.util.Locale

class TierLoadable(
    private val tier: Tier
) : Loadable {

    private var drawable: Drawable? = null

    override fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
    }

    override fun getIconPath(): String {
        return "base_icons/" + tier.name.lowercase(Locale.US) + ".png"
    }

    override fun getDrawable(): Drawable? {
        return drawable
    }

}
