package app.imageload

import android.widget.ImageView
import app.build.DrawableHolder
import coil.request.ImageRequest
import fragments.FragmentShower

/** Loads [holder]'s icon (an item, champion or spell) into this view; [builder] adjusts the request. */
fun ImageView.loadLoadable(holder: DrawableHolder?, builder: ImageRequest.Builder.() -> Unit) =
    FragmentShower.loadIcon(this, holder, builder)
