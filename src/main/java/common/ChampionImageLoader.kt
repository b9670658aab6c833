package common

import android.widget.ImageView
import app.champions.ChampionInfo2
import app.functions.OneArgFunction
import app.ui3.UiUtils

/** Loads a champion's square icon into an image view (the shared image loader); [builder] adjusts the request. */
object ChampionImageLoader {
    @JvmStatic
    fun loadChampionImage(imageView: ImageView, champion: ChampionInfo2?, builder: (Any?) -> Unit) {
        UiUtils.loadImage(imageView, champion, OneArgFunction { builder(it); null })
    }
}
