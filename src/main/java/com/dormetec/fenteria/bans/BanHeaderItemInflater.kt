/*
 * Inflates the ban header layout and optionally attaches it to the parent. It then looks up the
 * icon and title views and returns a BanHeaderItemBinding, or throws naming the first absent id.
 */
package com.dormetec.fenteria.bans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.support.ViewFinder
import app.ui.binding.BanHeaderItemBinding
import com.dormetec.fenteria.R

object BanHeaderItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> Any {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): Any {
        val rootView: View = layoutInflater.inflate(R.layout.ban_header_item,
            viewGroup, false)
        if (b) viewGroup!!.addView(rootView)

        // the id of the first required view that is missing from the layout
        var missingId = R.id.icon
        val icon = ViewFinder.findChildViewById<ImageView>(rootView, R.id.icon)
        // Each nested check advances missingId before the next lookup, so on failure it names the
        // first view not found; with icon present but pick_title absent, the error names
        // pick_title.
        if (icon != null) {
            missingId = R.id.pick_title
            val text = ViewFinder.findChildViewById<TextView>(rootView, R.id.pick_title)
            if (text != null) {
                return BanHeaderItemBinding(rootView as ConstraintLayout, icon, text)
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
