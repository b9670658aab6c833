/*
 * A Runnable that, when run, acts on one view according to `type`. Codes 0 to 2 show the soft
 * keyboard for the view in slightly different ways. Code 2 also moves the cursor to the end of a
 * focused EditText. Any other code makes the view visible and fully opaque.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import colors.ColorUtils

class ViewRunnable(val view: View, val type: Int) : Runnable {
    override fun run() {
        val view = view
        when (type) {
            0 -> {
                val inputMethodManager =
                    ColorUtils.getSystemService(view.context, InputMethodManager::class.java)
                // `!!` throws NullPointerException if the service lookup returns null.
                inputMethodManager!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }

            1 -> {
                val inputMethodManager =
                    view.context.getSystemService("input_method") as InputMethodManager
                // Unlike type 0, the service is fetched straight from the context and shown with
                // flags 0.
                inputMethodManager.showSoftInput(view, 0)
            }

            2 -> {
                val context: Context = view.context
                val inputMethodManager =
                    context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(view, 0)
                // Only an EditText gets its cursor moved: for text of length 5, setSelection(5)
                // puts the caret after the last character.
                val focusedView = view.findFocus()
                if (focusedView is EditText) {
                    focusedView.setSelection(focusedView.length())
                }
            }

            else -> {
                // Applies to any code other than 0, 1 or 2, for example 3.
                view.visibility = View.VISIBLE
                view.alpha = 1f
            }
        }
    }
}
