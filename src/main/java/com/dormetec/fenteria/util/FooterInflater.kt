/*
 * Inflates the footer menu item layout, optionally appends it to parent, and wraps the root
 * FrameLayout in a MenuItemFooterBinding.
 */
package com.dormetec.fenteria.util

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import databinding.MenuItemFooterBinding

internal object FooterInflater : (LayoutInflater, ViewGroup?, Boolean) -> MenuItemFooterBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): MenuItemFooterBinding {
        val view = inflater.inflate(2131558819, parent, false)
        if (attachToRoot) {
            parent!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // This cast throws ClassCastException if the layout's root is not a FrameLayout.
        val frameLayout = view as FrameLayout
        return MenuItemFooterBinding(frameLayout)
    }
}
