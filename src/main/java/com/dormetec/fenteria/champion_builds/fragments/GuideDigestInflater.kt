/*
 * Inflates the guide digest item layout and builds its GuideDigestItemBinding only after checking
 * that each required child view exists. The lookups run in a fixed order down a nested chain, and
 * each one records its id before it runs, so a failure names the first absent view. The root view
 * serves as the card. When every lookup succeeds the binding is returned; otherwise a
 * NullPointerException naming the missing view is thrown.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dormetec.fenteria.R
import app.ui.binding.GuideDigestItemBinding
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings

internal object GuideDigestInflater : (LayoutInflater, ViewGroup?, Boolean) -> GuideDigestItemBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): GuideDigestItemBinding {
        // The layout is never inflated straight into the parent. When attach is true, the view is
        // added to parent by hand afterwards, so parent must be non-null then or the !! throws a
        // NullPointerException before any lookup.
        val view = inflater.inflate(R.layout.guide_digest_item, parent, false)
        if (attach) {
            parent!!.addView(view)
        }
        // Every required child is looked up in turn; the id of the first missing one is reported.
        var missingId = 2131361976
        val firstLabel = ViewBindings.findChildViewById<TextView>(view, 2131361976)
        if (firstLabel != null) {
            // The layout's root must be a MaterialCardView; any other root type makes this cast
            // throw ClassCastException.
            val card = view as MaterialCardView
            missingId = R.id.item_cta
            val content = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.item_cta)
            if (content != null) {
                missingId = 2131362334
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362334) != null) {
                    missingId = 2131362335
                    val secondLabel = ViewBindings.findChildViewById<TextView>(view, 2131362335)
                    if (secondLabel != null) {
                        missingId = 2131362718
                        if (ViewBindings.findChildViewById<ImageView>(view, 2131362718) != null) {
                            missingId = 2131362719
                            val thirdLabel = ViewBindings.findChildViewById<TextView>(view, 2131362719)
                            if (thirdLabel != null) {
                                missingId = R.id.pick_rate
                                val fourthLabel = ViewBindings.findChildViewById<TextView>(view, R.id.pick_rate)
                                if (fourthLabel != null) {
                                    missingId = 2131363094
                                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363094)
                                    if (progressBar != null) {
                                        missingId = 2131363151
                                        val fifthLabel = ViewBindings.findChildViewById<TextView>(view, 2131363151)
                                        if (fifthLabel != null) {
                                            missingId = 2131363572
                                            val sixthLabel = ViewBindings.findChildViewById<TextView>(view, 2131363572)
                                            if (sixthLabel != null) {
                                                // The argument order must match the binding's
                                                // constructor: the root card first, then the kept
                                                // children in the order they were looked up.
                                                return GuideDigestItemBinding(card, firstLabel, content, secondLabel,
                                                    thirdLabel, fourthLabel, progressBar, fifthLabel, sixthLabel)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId still holds that
        // lookup's id. For example, if the pick_rate TextView is absent, the chain stops with
        // missingId equal to R.id.pick_rate, and getResourceName turns that id into the resource's
        // full name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
