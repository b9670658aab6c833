/*
 * Records a tag's name, its start offset in the text, and its SAX attributes.
 */
package app.itemdesc

import org.xml.sax.Attributes

data class OpenTag(
    val tagName: String,
    val start: Int,
    val attributes: Attributes?
) {
    override fun toString(): String {
        return "OpenTag(tag=$tagName, start=$start, attributes=$attributes)"
    }
}
