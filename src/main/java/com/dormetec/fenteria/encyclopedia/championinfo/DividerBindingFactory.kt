/*
 * Inflates the divider row layout and wraps its root ConstraintLayout in a DividerItemBinding,
 * matching the (LayoutInflater, ViewGroup?, Boolean) binding function shape. The view is always
 * inflated detached; when attachToParent is true it is added to parent afterwards, and a null
 * parent then throws.
 */
package com.dormetec.fenteria.encyclopedia.championinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.DividerItemBinding

object DividerBindingFactory :
    (LayoutInflater, ViewGroup?, Boolean) -> DividerItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DividerItemBinding {
        val view = inflater.inflate(R.layout.divider_item, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return DividerItemBinding(view as ConstraintLayout)
    }
}
