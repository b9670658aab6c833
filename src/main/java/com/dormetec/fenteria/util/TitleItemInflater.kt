/*
 * Inflates the title menu item layout, optionally appends it to parent, and returns a
 * MenuItemTitleBinding of the root LinearLayout and its title TextView.
 */
package com.dormetec.fenteria.util

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import databinding.MenuItemTitleBinding
import app.support.ViewFinder

internal object TitleItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> MenuItemTitleBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): MenuItemTitleBinding {
        val view = inflater.inflate(2131558820, parent, false)
        if (attachToRoot) {
            parent!!.addView(view)
        }
        val title = ViewFinder.findChildView(view, 2131363511) as TextView?
        if (title == null) {
            // Uses the same title id as MenuItemInflater; a missing title fails with a
            // NullPointerException naming that resource, after the view may already have been
            // added to parent.
            val resourceName = view.resources.getResourceName(2131363511)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return MenuItemTitleBinding(view as LinearLayout, title)
    }
}
