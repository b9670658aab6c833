package app.itemdesc

import android.text.Editable
import android.text.Html
import org.xml.sax.Attributes
import org.xml.sax.XMLReader

/**
 * An Html.TagHandler that takes a tag with its attributes. Android's Html hands unknown tags over
 * with its reader only, so the attributes given on from it are null.
 */
interface TagHandler : Html.TagHandler {
    fun handleTag(opening: Boolean, tag: String?, output: Editable?, attributes: Attributes?)

    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) =
        handleTag(opening, tag, output, null as Attributes?)
}
