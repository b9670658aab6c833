package ui

import android.widget.ImageView
import app.build.DrawableHolder
import coil.load

/** Loads the icon of a champion, trait or item from the app's assets into an image view. */
object ChampionIconLoader {
    @JvmStatic
    fun load(imageView: ImageView, holder: DrawableHolder?) {
        imageView.load(holder?.let { "file:///android_asset/" + it.getAssetName() })
    }
}
