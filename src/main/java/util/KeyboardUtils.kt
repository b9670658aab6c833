package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Opens the soft keyboard for a focused view (the summoner search field). */
object KeyboardUtils {
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
