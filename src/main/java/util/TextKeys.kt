package util

import android.text.Spanned
import app.image.ImageUtils
import java.util.Locale

/** Legacy-mode HTML to styled text. */
fun parseHtml(html: String): Spanned = ImageUtils.fromHtml(html)

/** A variable name in the form the TFT data keys use: lower case, letters and digits only. */
fun NormalizeKey(name: String): String = name.lowercase(Locale.US).filter { it.isLetterOrDigit() }
