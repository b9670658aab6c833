package app.image

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Shared text and image helpers; only the members callers use.
 */
object ImageUtils {
    /** Legacy-mode HTML, with optional image getter and tag handler. */
    @JvmStatic
    @JvmOverloads
    fun fromHtml(html: String, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler)
}
