/*
 * Inflates the ban footer layout and optionally attaches it to the given parent. It then wraps the
 * root, which must be a FrameLayout, in a BanFooterItemBinding.
 */
package com.dormetec.fenteria.bans

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.BanFooterItemBinding
import com.dormetec.fenteria.R

object BanFooterItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> Any {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): Any {
        val rootView = layoutInflater.inflate(R.layout.ban_footer_item,
            viewGroup, false)
        // When b is true the parent must be non-null, otherwise the !! throws before any binding
        // is made.
        if (b) viewGroup!!.addView(rootView)

        if (rootView == null) throw NullPointerException("rootView")
        return BanFooterItemBinding(rootView as FrameLayout)
    }
}
