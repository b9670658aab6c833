/*
 * Inflates the menu item layout, optionally appends it to parent, then looks up two ImageViews and
 * a TextView in order and returns a MenuItemBinding holding them with the root LinearLayout. The
 * lookup stops at the first missing child, and the exception names that child's resource.
 */
package com.dormetec.fenteria.util

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import databinding.MenuItemBinding
import app.support.ViewFinder

internal object MenuItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> MenuItemBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): MenuItemBinding {
        val view = inflater.inflate(2131558817, parent, false)
        if (attachToRoot) {
            parent!!.addView(view)
        }
        // Tracks the id of the first missing child view for the error message
        var id = 2131362213
        val icon = ViewFinder.findChildView(view, 2131362213) as ImageView?
        if (icon != null) {
            id = 2131362616
            val secondIcon = ViewFinder.findChildView(view, 2131362616) as ImageView?
            if (secondIcon != null) {
                id = 2131363511
                val title = ViewFinder.findChildView(view, 2131363511) as TextView?
                if (title != null) {
                    // Reached only when all three children were found; otherwise control falls
                    // through to the throw below.
                    return MenuItemBinding(view as LinearLayout, icon, secondIcon, title)
                }
            }
        }
        // id now holds the first child that was not found, since each successful lookup advanced
        // it to the next one.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
