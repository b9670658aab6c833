/*
 * Holds every view of a dialog rooted in a FrameLayout: three checkboxes, a queue text input, a
 * slider, two lists, a loading view and two buttons. getView returns the root. Four read-only
 * properties return existing views under other names, so either name reaches the same view object.
 */
package app.ui.binding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.slider.Slider
import view.ViewProvider

/** View binding for tft_dialog.xml (the player infographic's configuration dialog). */
class TftDialogBinding(
    val root: FrameLayout,
    val closeButton: Button,
    val highestKdaCheckBox: CheckBox,
    val highestWrCheckBox: CheckBox,
    val includePveCheckBox: CheckBox,
    val queueTypeInput: AutoCompleteTextView,
    val loadingView: LoadingView,
    val placesSlider: Slider,
    val confirmButton: Button,
    val profileList: RecyclerView,
    val scrollView: ScrollView,
    val splashList: RecyclerView
) : ViewProvider {
    // The names the dialog's confirm handler (app.champion.splash.ClickHandler) reads them by.
    val firstSectionCheckbox: CheckBox get() = highestKdaCheckBox
    /**
     * No view is created here, so secondSectionCheckbox and highestWrCheckBox are the same
     * CheckBox instance.
     */
    val secondSectionCheckbox: CheckBox get() = highestWrCheckBox
    val compactCheckbox: CheckBox get() = includePveCheckBox
    val matchCountSlider: Slider get() = placesSlider

    /**
     * Returns the FrameLayout root.
     */
    override fun getView(): View = root
}
