package app.image

import android.widget.ImageView
import app.build.DrawableHolder
import app.functions.OneArgFunction
import app.ui3.UiUtils
import coil.request.ImageRequest

/**
 * Loads a static-data icon (champion, item, summoner spell) into this view through the shared
 * image loader (UiUtils.loadImage); [block] adjusts the request last (e.g. its placeholder).
 */
fun ImageView.loadLoadable(holder: DrawableHolder?, block: ImageRequest.Builder.() -> Unit = {}) {
    UiUtils.loadImage(this, holder, OneArgFunction { (it as ImageRequest.Builder).block(); null })
}
