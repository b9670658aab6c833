/*
 * Holds a dialog's views as given by the caller: an image, a button View and a text for a left and
 * a right side, plus a description, with the ConstraintLayout root served by getView.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import view.ViewProvider

/** Binding of layout dialog_pick_which_game. */
class PickWhichGameDialogBinding(
    val root: ConstraintLayout,
    val leftImage: ImageView,
    val leftButton: View,
    val leftText: TextView,
    val rightImage: ImageView,
    val rightButton: View,
    val rightText: TextView,
    val description: TextView
) : ViewProvider {
    override fun getView(): View = root
}
