package app.itemdesc

import android.text.Editable
import android.text.Html
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.XMLReader
import org.xml.sax.helpers.AttributesImpl

/**
 * An Html.TagHandler that takes a tag with its attributes. Android's Html hands unknown tags over
 * with its reader only: at the first such tag (the <body> a description is wrapped in) the reader's
 * content handler is wrapped, so that each later tag comes with a copy of its attributes.
 */
interface TagHandler : Html.TagHandler {
    fun handleTag(opening: Boolean, tag: String?, output: Editable?, attributes: Attributes?)

    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        val keeper = xmlReader?.contentHandler as? AttributesKeeper
            ?: xmlReader?.let { reader -> AttributesKeeper(reader.contentHandler).also { reader.contentHandler = it } }
        handleTag(opening, tag, output, if (opening) keeper?.attributes else null)
    }

    /** Passes every event on, keeping the attributes of the last element opened. */
    class AttributesKeeper(private val handler: ContentHandler) : ContentHandler by handler {
        var attributes: Attributes? = null

        override fun startElement(uri: String?, localName: String?, qName: String?, atts: Attributes?) {
            attributes = atts?.let { AttributesImpl(it) }
            handler.startElement(uri, localName, qName, atts)
        }
    }
}
