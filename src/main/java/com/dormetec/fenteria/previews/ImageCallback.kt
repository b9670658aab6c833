package com.dormetec.fenteria.previews

import android.graphics.drawable.Drawable
import coil.target.Target

/**
 * The image viewer's image target (the loaded picture goes into the gallery view; a failed load
 * shows the error with its retry) and the gallery view's callback, through which a tap reaches
 * [fragment].
 */
class ImageCallback(@JvmField val fragment: ImageViewerFragment) : Target {
    override fun onSuccess(result: Drawable) = ImageViewerFragment.showLoadedImage(fragment, result)

    override fun onError(error: Drawable?) {
        if (fragment.view != null) fragment.requireBinding().loadingView.showError()
    }
}
