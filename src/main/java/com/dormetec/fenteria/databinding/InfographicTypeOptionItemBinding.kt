/*
 * Inflates the option layout, whose root view is itself the TextView, and wraps that view so root
 * and getView return the same object.
 */
package com.dormetec.fenteria.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dormetec.fenteria.R
import view.ViewProvider

/** View binding for infographic_type_option_item.xml (a queue choice of the infographic dialog). */
class InfographicTypeOptionItemBinding(val root: TextView) : ViewProvider {
    override fun getView(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InfographicTypeOptionItemBinding {
            val view = inflater.inflate(R.layout.infographic_type_option_item, parent, false)
            // If attachToParent is true and parent is null, parent!! throws NullPointerException.
            if (attachToParent) parent!!.addView(view)
            return InfographicTypeOptionItemBinding(view as TextView)
        }
    }
}
