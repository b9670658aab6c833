/*
 * Controls the item filter bottom sheet and the dimming overlay behind it. show sets the sheet up:
 * it registers a SheetFadeCallback, routes overlay clicks through ClickDispatcher2 and hands the
 * filter view to filterListener. hide clears active, removes the root from layout and puts the
 * sheet in the hidden state.
 */
package app.encyclopedia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.callbacks.ClickDispatcher2
import app.callbacks.LambdaAdapter
import app.image.ImageUtils
import colors.ColorUtils
import app.ui.binding.FrameItemFilterBinding
import com.dormetec.fenteria.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ItemFilterSheetController(
    val container: FrameLayout,
    private val filterListener: LambdaAdapter
) {
    val context: Context = container.context
    val binding: FrameItemFilterBinding by lazy { com.dormetec.fenteria.encyclopedia.FilterPaneControllerBindingInitializer(this).invoke() }
    var shown = false
    var active = false

    fun show() {
        // shown guards the setup, so the fade callback is added only once. hide doesn't reset
        // shown, so after a hide this call returns at once.
        if (shown) return
        shown = true
        val behavior = BottomSheetBehavior.from(binding.filterView)
        val fadeCallback = SheetFadeCallback(this, behavior)
        behavior.addBottomSheetCallback(fadeCallback)
        binding.overlay.setOnClickListener(ClickDispatcher2(this, 28))
        binding.filterView.dragIndicator.visibility = View.VISIBLE
        binding.filterView.scrollView.setBackgroundColor(
            ImageUtils.withAlpha(ColorUtils.getColor(context, R.color.cardBackgroundLight), 200)
        )
        filterListener.apply2(binding.filterView)
    }

    fun hide() {
        if (!shown) return
        active = false
        binding.root.visibility = View.GONE
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.filterView)
        // 5 is BottomSheetBehavior's hidden state. SheetFadeCallback reacts to that state by
        // calling hide and making the overlay invisible.
        bottomSheetBehavior.state = 5
    }
}
