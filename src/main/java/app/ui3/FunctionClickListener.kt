package app.ui3

import android.view.View
import app.functions.OneArgFunction

/** A click listener that hands the clicked view to a function; mode tells the callers' uses apart. */
class FunctionClickListener(val mode: Int, private val function: OneArgFunction) : View.OnClickListener {
    override fun onClick(v: View) {
        function.apply2(v)
    }
}
