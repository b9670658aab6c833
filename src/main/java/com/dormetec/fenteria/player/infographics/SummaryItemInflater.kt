package com.dormetec.fenteria.player.infographics

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.ui.binding.PlayerInfographicSummaryItemBinding
import views.ViewLookup

import com.dormetec.fenteria.R
import com.google.android.material.card.MaterialCardView

/**
 * Function object that builds the summary item binding, usable anywhere an (inflater, parent,
 * attach) inflater is expected.
 */
object SummaryItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> PlayerInfographicSummaryItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): PlayerInfographicSummaryItemBinding {
        // Inflated with attachToRoot false so the layout root itself is returned; attaching, when
        // asked, is done by hand below.
        val rootView = inflater.inflate(
            R.layout.player_infographic_summary_item,
            parent,
            false
        )
        if (attachToRoot) {
            // attachToRoot true with a null parent throws NullPointerException here.
            parent!!.addView(rootView)
        }
        // Each required child is looked up in turn; missingId holds the one being looked up.
        var missingId = 2131362629
        val icon = ViewLookup.findChildViewById(rootView, 2131362629) as ImageView?
        if (icon != null) {
            missingId = 2131363381
            val label = ViewLookup.findChildViewById(rootView, 2131363381) as TextView?
            if (label != null) {
                missingId = 2131363476
                val value = ViewLookup.findChildViewById(rootView, 2131363476) as TextView?
                if (value != null) {
                    return PlayerInfographicSummaryItemBinding(rootView as MaterialCardView, icon, label, value)
                }
            }
        }
        // Reached only when a lookup failed; the exception names the missing child.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
