/*
 * Gives a view a rectangular outline covering its full bounds, so its shadow and clipping follow
 * its edges.
 */
package app.common.core.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.dormetec.fenteria.view.CustomImageView

/** The rectangular outline of a CustomImageView. */
class CustomImageOutlineProvider(private val imageView: CustomImageView) : ViewOutlineProvider() {
    /**
     * Uses the outlined view's current size.
     */
    override fun getOutline(view: View, outline: Outline) {
        outline.setRect(0, 0, view.width, view.height)
    }
}
