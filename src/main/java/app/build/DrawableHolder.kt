package app.build

import android.graphics.drawable.Drawable

/** Static data with an icon in the assets: the icon is loaded once and kept on the holder. */
interface DrawableHolder {
    fun getAssetName(): String
    fun setDrawable(drawable: Drawable?)
    fun getDrawable(): Drawable?
}
