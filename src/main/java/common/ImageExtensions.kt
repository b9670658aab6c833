package common

import android.text.Spanned
import android.widget.ImageView
import app.build.DrawableHolder
import app.image.ImageUtils
import app.perks.Perk
import app.ui3.UiUtils

/** Loads a holder's bundled image (champion, item, perk) with the default request. */
fun ImageView.loadImage(holder: DrawableHolder?) = UiUtils.loadImageDefault(this, holder)

/** Loads a perk's bundled icon. */
fun ImageView.loadPerkIcon(perk: Perk) = UiUtils.loadImageDefault(this, perk)

/** The HTML text as styled text. */
fun String.fromHtml(): Spanned = ImageUtils.fromHtml(this)
