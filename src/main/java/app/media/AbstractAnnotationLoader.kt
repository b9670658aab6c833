package app.media

import android.graphics.Rect

/** A cell of the TFT cheat sheet (TftTraitsTable): the rect it covers in the view. */
abstract class AbstractAnnotationLoader(val rect: Rect)
