/*
 * Inflates the summoner_profile_basic_info layout and wraps it in a
 * SummonerProfileBasicInfoBinding, exposed as a function object so it can be passed wherever a
 * (LayoutInflater, ViewGroup?, Boolean) factory is expected. The root is inflated detached, added
 * to the parent only on request, and then each required child is looked up by id in a fixed order;
 * the first one absent aborts with a NullPointerException naming that id's resource.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.SummonerProfileBasicInfoBinding
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView

object BasicInfoItemInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> SummonerProfileBasicInfoBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): SummonerProfileBasicInfoBinding {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view; adding happens just below and only when asked.
        val rootView = inflater.inflate(R.layout.summoner_profile_basic_info, parent, false)
        if (attachToParent) {
            // Asking to attach with a null parent fails here with a NullPointerException before
            // any child lookup.
            parent!!.addView(rootView)
        }
        // Yields the id of the first missing child view; returns the binding when all are found.
        val missingId = run {
            val chip = ViewBindings.findChildViewById<Chip>(rootView, 2131362549) ?: return@run 2131362549
            val text = ViewBindings.findChildViewById<TextView>(rootView, 2131362715) ?: return@run 2131362715
            val secondChip = ViewBindings.findChildViewById<Chip>(rootView, 2131362911) ?: return@run 2131362911
            val secondText =
                ViewBindings.findChildViewById<TextView>(rootView, 2131362931) ?: return@run 2131362931
            val frame = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131362932) ?: return@run 2131362932
            val img =
                ViewBindings.findChildViewById<ShapeableImageView>(rootView, 2131363402) ?: return@run 2131363402
            val image = ViewBindings.findChildViewById<ImageView>(rootView, 2131363403) ?: return@run 2131363403
            val secondImage =
                ViewBindings.findChildViewById<ImageView>(rootView, 2131363404) ?: return@run 2131363404
            val thirdText =
                ViewBindings.findChildViewById<TextView>(rootView, 2131363405) ?: return@run 2131363405
            // This return leaves invoke, not just run, so missingId is only assigned when a lookup
            // failed; the root must be a LinearLayout or the cast throws ClassCastException.
            return SummonerProfileBasicInfoBinding(
                rootView as LinearLayout,
                chip,
                text,
                secondChip,
                secondText,
                frame,
                img,
                image,
                secondImage,
                thirdText,
            )
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
