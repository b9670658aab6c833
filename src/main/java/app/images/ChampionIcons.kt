package app.images

import android.widget.ImageView
import app.champions.ChampionInfo2
import app.functions.OneArgFunction
import app.ui3.UiUtils

/**
 * Loads a champion's icon into [iv] (UiUtils.loadImage); [configure] gets the image request's
 * builder last, e.g. to set the art shown when the champion is unknown.
 */
fun loadChampionIcon(iv: ImageView, champion: ChampionInfo2?, configure: (Any?) -> Any?) =
    UiUtils.loadImage(iv, champion, OneArgFunction { configure(it) })
