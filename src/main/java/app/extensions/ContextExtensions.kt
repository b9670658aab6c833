package app.extensions

import android.content.Context
import colors.ContextColors

/** A colour by id as the context's theme gives it (R.attr resolved, R.color read as is). */
fun Context.resolveColorAttr(id: Int): Int = ContextColors.getColor(this, id)
