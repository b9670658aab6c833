/*
 * Inflates summoner_profile_stats_item and binds three card groups plus a horizontal scroll view
 * into a SummonerProfileStatsItemBinding. The root is inflated detached so parent only supplies
 * layout params, and it is added to parent afterwards only when attachToParent is true. Every
 * required child is then looked up in a fixed order inside a run block, and the first one missing
 * ends inflation with a NullPointerException that names its resource; views after it are not
 * checked.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.SummonerProfileStatsItemBinding
import com.google.android.material.card.MaterialCardView

object RankedStatsItemInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> SummonerProfileStatsItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): SummonerProfileStatsItemBinding {
        val rootView = inflater.inflate(R.layout.summoner_profile_stats_item, parent, false)
        if (attachToParent) {
            parent!!.addView(rootView)
        }
        // Yields the id of the first missing child view; returns the binding when all are found.
        val missingId = run {
            // Each card group is read as the card, two texts, an image and a third text, and is
            // passed to the binding in that same order; for example, if 2131362517 is absent, the
            // first two lookups succeed and the exception names that id's resource.
            val firstCard =
                ViewBindings.findChildViewById<MaterialCardView>(rootView, 2131362515) ?: return@run 2131362515
            val firstCardTextA =
                ViewBindings.findChildViewById<TextView>(rootView, 2131362516) ?: return@run 2131362516
            val firstCardTextB =
                ViewBindings.findChildViewById<TextView>(rootView, 2131362517) ?: return@run 2131362517
            val firstCardImage =
                ViewBindings.findChildViewById<ImageView>(rootView, 2131362518) ?: return@run 2131362518
            val firstCardTextC =
                ViewBindings.findChildViewById<TextView>(rootView, 2131362519) ?: return@run 2131362519
            ViewBindings.findChildViewById<TextView>(rootView, 2131362514) ?: return@run 2131362514
            // The scroll view sits between the first and second card groups in both the lookup
            // order and the binding's argument order.
            val scrollView =
                ViewBindings.findChildViewById<HorizontalScrollView>(rootView, 2131363193) ?: return@run 2131363193
            val secondCard =
                ViewBindings.findChildViewById<MaterialCardView>(rootView, 2131363270) ?: return@run 2131363270
            val secondCardTextA =
                ViewBindings.findChildViewById<TextView>(rootView, 2131363271) ?: return@run 2131363271
            val secondCardTextB =
                ViewBindings.findChildViewById<TextView>(rootView, 2131363272) ?: return@run 2131363272
            val secondCardImage =
                ViewBindings.findChildViewById<ImageView>(rootView, 2131363273) ?: return@run 2131363273
            val secondCardTextC =
                ViewBindings.findChildViewById<TextView>(rootView, 2131363274) ?: return@run 2131363274
            ViewBindings.findChildViewById<TextView>(rootView, 2131363269) ?: return@run 2131363269
            // The cast runs only after every first- and second-card lookup succeeded, so a missing
            // view among those is reported before a wrong root type would surface as
            // ClassCastException.
            val root = rootView as ConstraintLayout
            val thirdCard =
                ViewBindings.findChildViewById<MaterialCardView>(rootView, 2131363500) ?: return@run 2131363500
            val thirdCardTextA =
                ViewBindings.findChildViewById<TextView>(rootView, 2131363502) ?: return@run 2131363502
            val thirdCardTextB =
                ViewBindings.findChildViewById<TextView>(rootView, 2131363503) ?: return@run 2131363503
            val thirdCardImage =
                ViewBindings.findChildViewById<ImageView>(rootView, 2131363504) ?: return@run 2131363504
            val thirdCardTextC =
                ViewBindings.findChildViewById<TextView>(rootView, 2131363505) ?: return@run 2131363505
            ViewBindings.findChildViewById<TextView>(rootView, 2131363499) ?: return@run 2131363499
            // Returning here leaves invoke directly, so reaching the throw below always means some
            // lookup returned a missing id.
            return SummonerProfileStatsItemBinding(
                root,
                firstCard,
                firstCardTextA,
                firstCardTextB,
                firstCardImage,
                firstCardTextC,
                scrollView,
                secondCard,
                secondCardTextA,
                secondCardTextB,
                secondCardImage,
                secondCardTextC,
                thirdCard,
                thirdCardTextA,
                thirdCardTextB,
                thirdCardImage,
                thirdCardTextC,
            )
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
