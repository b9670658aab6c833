package util

import androidx.core.text.HtmlCompat

/** The text without its markup (tags and entities such as <br> or &amp;), as it reads. */
fun String.noformat(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
