package app.theme

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource in this context's theme. */
fun Context.getColorCompat(id: Int): Int = ContextCompat.getColor(this, id)
