/*
 * Bundles a class, an optional Bundle, a title and an optional drawable Int; toString labels it
 * Item.
 */
package app.ui4

import android.os.Bundle

data class NavItem(
        val clazz: Class<*>,
        val args: Bundle?,
        val title: String,
        val drawable: Int?
) {
    override fun toString(): String =
        "Item(clazz=$clazz, args=$args, title=$title, drawable=$drawable)"
}
