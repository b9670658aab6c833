/*
 * Fits the (LayoutInflater, ViewGroup?, Boolean) shape of a binding inflate function and builds
 * the summary card binding. It inflates the layout unattached and adds it to parent only when
 * attachToRoot is true. It then checks the icon, label and value children in that order and stops
 * at the first one missing.
 */
package com.dormetec.fenteria.player.infographics

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.ui.binding.PlayerInfographicSummaryItemBinding
import views.ViewLookup

import com.dormetec.fenteria.R
import com.google.android.material.card.MaterialCardView

object SummaryItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> PlayerInfographicSummaryItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): PlayerInfographicSummaryItemBinding {
        val rootView = inflater.inflate(
            R.layout.player_infographic_summary_item,
            parent,
            false
        )
        if (attachToRoot) {
            // Throws when attachToRoot is true but parent is null.
            parent!!.addView(rootView)
        }
        // Each required child is looked up in turn; missingId holds the one being looked up.
        var missingId = R.id.infographic_summary_image
        val icon = ViewLookup.findChildViewById(rootView, R.id.infographic_summary_image) as ImageView?
        if (icon != null) {
            missingId = R.id.pick_description
            val label = ViewLookup.findChildViewById(rootView, R.id.pick_description) as TextView?
            if (label != null) {
                missingId = R.id.tv_content
                val value = ViewLookup.findChildViewById(rootView, R.id.tv_content) as TextView?
                if (value != null) {
                    // The root must be a MaterialCardView; any other root type throws
                    // ClassCastException here.
                    return PlayerInfographicSummaryItemBinding(rootView as MaterialCardView, icon, label, value)
                }
            }
        }
        // If only tv_content is absent, missingId is R.id.tv_content and the message shows its
        // full resource name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
