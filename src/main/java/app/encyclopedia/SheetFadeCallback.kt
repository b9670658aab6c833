/*
 * Ties the filter sheet's position to the overlay behind it. The overlay fades as the sheet slides
 * down past the half-expanded height, and reaching the hidden state closes the sheet through
 * ItemFilterSheetController.hide.
 */
package app.encyclopedia

import android.view.View
import app.util3.MathUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetFadeCallback(
    private val sheet: ItemFilterSheetController,
    private val behavior: BottomSheetBehavior<*>
) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Example: parent 1000, halfExpandedRatio 0.5 gives slideHeight 500. top 750 gives alpha 0.5, and any top up
     * to 500 gives 1.
     */
    override fun onSlide(view: View, slideOffset: Float) {
        val parentHeight = (view.parent as View).height
        val slideHeight = parentHeight * behavior.halfExpandedRatio
        // slideOffset isn't used; the alpha comes from the sheet view's top and its parent's
        // height.
        sheet.binding.overlay.alpha = 1f - MathUtils.atLeast(view.top - slideHeight, 0f) / slideHeight
    }

    override fun onStateChanged(view: View, newState: Int) {
        // 5 is the hidden state. The overlay is made INVISIBLE after hide has already set the root
        // to GONE.
        if (newState == 5) {
            sheet.hide()
            sheet.binding.overlay.visibility = View.INVISIBLE
        }
    }
}
