package app.theme

import android.content.Context
import android.util.TypedValue

/** The colour a theme attribute (e.g. R.attr.colorPrimary) resolves to in this context's theme. */
fun Context.getColorAttr(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}
