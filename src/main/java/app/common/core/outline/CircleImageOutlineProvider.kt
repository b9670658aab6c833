package app.common.core.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.dormetec.fenteria.view.CircleImageView

/** The round outline of a CircleImageView (its shadow and clip follow the circle). */
class CircleImageOutlineProvider(private val imageView: CircleImageView) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
    }
}
