/*
 * Inflates the divider menu item layout and wraps its root, which must be a MaterialDivider, in a
 * MenuItemDividerBinding.
 */
package com.dormetec.fenteria.util

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.divider.MaterialDivider
import databinding.MenuItemDividerBinding

internal object DividerInflater : (LayoutInflater, ViewGroup?, Boolean) -> MenuItemDividerBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): MenuItemDividerBinding {
        val view = inflater.inflate(2131558818, parent, false)
        // The view is added before any check below, so a failed cast still leaves it in parent;
        // attachToRoot true requires a non-null parent.
        if (attachToRoot) {
            parent!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val materialView = view as MaterialDivider
        return MenuItemDividerBinding(materialView)
    }
}
