/*
 * Holds an item's display metadata and implements DrawableHolder. A loader reads getAssetName,
 * stores the loaded image through setDrawable, and later getDrawable calls return it.
 */
package app.build

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Per-item icon entry holding metadata and the loaded bitmap (if any).
 */
class IconEntry(
    val itemId: Int,
    val title: String?,
    val name: String,
    val subtitle: String?,
    val description: String,
    val sortOrder: Int,
    private val assetName: String
) : DrawableHolder {
    private var bitmap: BitmapDrawable? = null

    override fun getAssetName(): String {
        return assetName
    }

    override fun setDrawable(drawable: Drawable?) {
        // Null is accepted, but any drawable that is not a BitmapDrawable throws
        // ClassCastException.
        bitmap = drawable as BitmapDrawable?
    }

    override fun getDrawable(): Drawable? {
        return bitmap
    }
}
